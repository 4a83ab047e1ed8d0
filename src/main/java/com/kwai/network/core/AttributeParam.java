package com.kwai.network.core;

/**
 * Sets an attribute of the view under viewKey; carried out by the host.
 * Fields: 1 viewKey, 2 attributeType, 3 value.
 */
public class AttributeParam extends FieldMessage {
    public int viewKey;
    public int attributeType;
    public String value;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            case 8:
                viewKey = input.readInt32();
                return true;
            case 16:
                attributeType = input.readInt32();
                return true;
            // Tag 26 is field 3, length-delimited ((3 << 3) | 2). Tags 8 and 16 are fields 1 and 2
            // as varints.
            case 26:
                value = input.readString();
                return true;
            default:
                return false;
        }
    }
}
