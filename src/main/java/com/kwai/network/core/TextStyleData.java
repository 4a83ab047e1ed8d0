package com.kwai.network.core;

/**
 * Style of a rich text node (field 24 of LayoutInfo). Optional values come in wrapper messages so
 * that absent and default can be told apart.
 * <pre>
 *  1 fontSize FloatValue (sp)      2 maxLines Int32Value        3 bold BoolValue
 *  4 italic BoolValue              5 textType int32 (2 underline, 3 strike-through)
 *  6 color string (#RRGGBB)        7 spacing float (letter spacing, em)
 *  8 alignment int32 (0 start, 1 center, 2 end)                 9 font string (family)
 * 10 autoSize BoolValue           11 text string (may hold ${name} placeholders)
 * 12 prefixText StringValue       13 suffixText StringValue    14 items repeated string
 * </pre>
 */
public final class TextStyleData extends ProtoMessage {
    private static final String[] EMPTY_ITEMS = new String[0];

    public FloatValue fontSize;
    public Int32Value maxLines;
    public BoolValue bold;
    public BoolValue italic;
    public int textType;
    public String color;
    public float spacing;
    public int alignment;
    public String font;
    public BoolValue autoSize;
    public String text;
    public StringValue prefixText;
    public StringValue suffixText;
    public String[] items;

    public TextStyleData() {
        clear();
    }

    public TextStyleData clear() {
        fontSize = null;
        maxLines = null;
        bold = null;
        italic = null;
        textType = 0;
        color = "";
        spacing = 0f;
        alignment = 0;
        font = "";
        autoSize = null;
        text = "";
        prefixText = null;
        suffixText = null;
        items = EMPTY_ITEMS;
        return this;
    }

    @Override
    public ProtoMessage mergeFrom(ProtoReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (fontSize == null) {
                        fontSize = new FloatValue();
                    }
                    input.readMessage(fontSize);
                    break;
                case 18:
                    if (maxLines == null) {
                        maxLines = new Int32Value();
                    }
                    input.readMessage(maxLines);
                    break;
                case 26:
                    if (bold == null) {
                        bold = new BoolValue();
                    }
                    input.readMessage(bold);
                    break;
                case 34:
                    if (italic == null) {
                        italic = new BoolValue();
                    }
                    input.readMessage(italic);
                    break;
                case 40:
                    textType = input.readInt32();
                    break;
                case 50:
                    color = input.readString();
                    break;
                case 61:
                    spacing = input.readFloat();
                    break;
                case 64:
                    alignment = input.readInt32();
                    break;
                case 74:
                    font = input.readString();
                    break;
                case 82:
                    if (autoSize == null) {
                        autoSize = new BoolValue();
                    }
                    input.readMessage(autoSize);
                    break;
                case 90:
                    text = input.readString();
                    break;
                case 98:
                    if (prefixText == null) {
                        prefixText = new StringValue();
                    }
                    input.readMessage(prefixText);
                    break;
                case 106:
                    if (suffixText == null) {
                        suffixText = new StringValue();
                    }
                    input.readMessage(suffixText);
                    break;
                case 114: {
                    String[] grown = new String[items.length + 1];
                    System.arraycopy(items, 0, grown, 0, items.length);
                    grown[items.length] = input.readString();
                    items = grown;
                    break;
                }
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /** Wrapper: field 1 float. */
    public static final class FloatValue extends ProtoMessage {
        public float value;

        @Override
        public ProtoMessage mergeFrom(ProtoReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 13) {
                    value = input.readFloat();
                } else if (!input.skipField(tag)) {
                    return this;
                }
            }
        }
    }

    /** Wrapper: field 1 int32. */
    public static final class Int32Value extends ProtoMessage {
        public int value;

        @Override
        public ProtoMessage mergeFrom(ProtoReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    value = input.readInt32();
                } else if (!input.skipField(tag)) {
                    return this;
                }
            }
        }
    }

    /** Wrapper: field 1 bool. */
    public static final class BoolValue extends ProtoMessage {
        public boolean value;

        @Override
        public ProtoMessage mergeFrom(ProtoReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    value = input.readBool();
                } else if (!input.skipField(tag)) {
                    return this;
                }
            }
        }
    }

    /** Wrapper: field 1 string. */
    public static final class StringValue extends ProtoMessage {
        public String value = "";

        @Override
        public ProtoMessage mergeFrom(ProtoReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    value = input.readString();
                } else if (!input.skipField(tag)) {
                    return this;
                }
            }
        }
    }
}
