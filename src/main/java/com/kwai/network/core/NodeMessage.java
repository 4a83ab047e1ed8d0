/*
 * Protobuf-style message for one node of a tree. mergeFrom reads the scalar kind and level,
 * optional sub-messages, and the repeated children, items and triggers from a ProtoReader, and
 * children are themselves NodeMessages. The constructor calls clear, which zeros the scalars,
 * nulls the single sub-messages and triggers, and sets children and items to shared empty arrays.
 * getEmptyArray builds that zero-length array once under ProtoMapCodec.LOCK.
 */
package com.kwai.network.core;

public final class NodeMessage extends ProtoMessage {

    public static volatile NodeMessage[] emptyCache;
    public int kind;
    public int level;
    public BoundsInfo boundsInfo;
    public StyleInfo styleInfo;
    public LayoutInfo layoutInfo;
    public NodeMessage[] children;
    public MetaInfo metaInfo;
    public SourceInfo sourceInfo;
    public NodeItem[] items;
    /** Field 11, set at the root: the page's trigger table, one TriggerConfig per trigger key. */
    public TriggerConfig[] triggers;

    public NodeMessage() {
        clear();
    }

    public static NodeMessage[] getEmptyArray() {
        if (emptyCache == null) {
            synchronized (ProtoMapCodec.LOCK) {
                if (emptyCache == null) {
                    emptyCache = new NodeMessage[0];
                }
            }
        }
        return emptyCache;
    }

    public NodeMessage clear() {
        kind = 0;
        level = 0;
        boundsInfo = null;
        styleInfo = null;
        layoutInfo = null;
        // Children and items start as shared empty arrays rather than null; merging never writes
        // into the shared array because each run of entries goes into a freshly allocated one.
        children = NodeMessage.getEmptyArray();
        metaInfo = null;
        sourceInfo = null;
        items = NodeItem.getEmptyArray();
        triggers = null;
        return this;
    }

    @Override
    public ProtoMessage mergeFrom(ProtoReader input) {
        while (true) {
            // Tags combine field number and wire type as field times eight plus type. Tags 8 and
            // 16 are varint fields 1 and 2, and the rest are length-delimited fields 3 to 11. A
            // tag of 0 ends the read.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    int value = input.readInt32();
                    // Only kinds 0 to 13 are stored; any other value is dropped, kind keeps what
                    // it held, and the loop moves on to the next tag.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                            this.kind = value;
                            break;
                        default:
                            // 非法值
                            continue;
                    }
                    break;
                }
                case 16: {
                    level = input.readInt32();
                    break;
                }
                case 26: {
                    if (boundsInfo == null) {
                        boundsInfo = new BoundsInfo();
                    }
                    input.readMessage(boundsInfo);
                    break;
                }
                case 34: {
                    if (styleInfo == null) {
                        styleInfo = new StyleInfo();
                    }
                    input.readMessage(styleInfo);
                    break;
                }
                case 42: {
                    if (layoutInfo == null) {
                        layoutInfo = new LayoutInfo();
                    }
                    input.readMessage(layoutInfo);
                    break;
                }
                case 50: {
                    // The run length for tag 50 sizes the new array, and existing children are
                    // copied first, so a later run appends to earlier ones.
                    int arrayLength = ProtoUtil.getRepeatedFieldArrayLength(input, 50);
                    int i = children == null ? 0 : children.length;
                    NodeMessage[] newArray = new NodeMessage[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(children, 0, newArray, 0, i);
                    }
                    // Each child except the last is followed by readTag, which consumes the next
                    // tag 50 of the run. Example: with 2 existing children and a run of 3, the
                    // array has 5 slots; slots 2 and 3 are each read and then consume a tag, and
                    // slot 4 is read alone so the outer loop reads the following tag.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new NodeMessage();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new NodeMessage();
                    input.readMessage(newArray[i]);
                    children = newArray;
                    break;
                }
                case 58: {
                    // Field 7 is read only to move past its string; the value is not kept.
                    input.readString();
                    break;
                }
                case 66: {
                    if (metaInfo == null) {
                        metaInfo = new MetaInfo();
                    }
                    input.readMessage(metaInfo);
                    break;
                }
                case 74: {
                    if (sourceInfo == null) {
                        sourceInfo = new SourceInfo();
                    }
                    input.readMessage(sourceInfo);
                    break;
                }
                case 82: {
                    int arrayLength = ProtoUtil.getRepeatedFieldArrayLength(input, 82);
                    int i = items == null ? 0 : items.length;
                    NodeItem[] newArray = new NodeItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(items, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new NodeItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new NodeItem();
                    input.readMessage(newArray[i]);
                    items = newArray;
                    break;
                }
                case 90: {
                    // FieldMessage.append gets the current trigger array, which starts as null,
                    // together with a fresh TriggerConfig, and its result replaces the array.
                    triggers = FieldMessage.append(input, triggers, new TriggerConfig());
                    break;
                }
                default: {
                    // Unknown tags are skipped; if skipField reports false, the read stops with
                    // what has been filled so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }


}
