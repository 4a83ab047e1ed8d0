/*
 * Decodes the protobuf-encoded text style one field at a time. readField receives each tag, stores
 * scalars directly, and merges wrapper messages into new or existing wrapper instances, so a
 * wrapper still null afterwards marks an absent field. clear() sets those absent defaults and runs
 * from the constructor before any read. Repeated items accumulate in arrival order.
 */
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
public final class TextStyleData extends FieldMessage {
    /**
     * Every instance starts from this one empty array; nothing is written into it, because field
     * 14 always builds a new array.
     */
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
        // Null marks an absent wrapper field; the plain scalars below can't tell absent from zero.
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
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            // Each tag is the protobuf key (field << 3) | wire type: 10 is field 1
            // length-delimited, 40 is field 5 varint, 61 is field 7 fixed32 float.
            case 10:
                // Reusing an existing wrapper means a repeated occurrence merges into it, as
                // protobuf does for embedded messages, rather than replacing it.
                fontSize = merge(input, fontSize != null ? fontSize : new FloatValue());
                return true;
            case 18:
                maxLines = merge(input, maxLines != null ? maxLines : new Int32Value());
                return true;
            case 26:
                bold = merge(input, bold != null ? bold : new BoolValue());
                return true;
            case 34:
                italic = merge(input, italic != null ? italic : new BoolValue());
                return true;
            case 40:
                textType = input.readInt32();
                return true;
            case 50:
                color = input.readString();
                return true;
            case 61:
                spacing = input.readFloat();
                return true;
            case 64:
                alignment = input.readInt32();
                return true;
            case 74:
                font = input.readString();
                return true;
            case 82:
                autoSize = merge(input, autoSize != null ? autoSize : new BoolValue());
                return true;
            case 90:
                text = input.readString();
                return true;
            case 98:
                prefixText = merge(input, prefixText != null ? prefixText : new StringValue());
                return true;
            case 106:
                suffixText = merge(input, suffixText != null ? suffixText : new StringValue());
                return true;
            case 114: {
                // Each item grows the array by one and copies the old entries, so items keep their
                // wire order; over two items the length goes 0, 1, 2.
                String[] grown = new String[items.length + 1];
                System.arraycopy(items, 0, grown, 0, items.length);
                grown[items.length] = input.readString();
                items = grown;
                return true;
            }
            default:
                // Any other tag returns false and is left to FieldMessage's handling.
                return false;
        }
    }

    /** Wrapper: field 1 float. */
    public static final class FloatValue extends FieldMessage {
        public float value;

        @Override
        protected boolean readField(ProtoReader input, int tag) {
            // Tag 13 is field 1 with wire type 5, a fixed 32-bit float.
            if (tag != 13) {
                return false;
            }
            value = input.readFloat();
            return true;
        }
    }

    /** Wrapper: field 1 int32. */
    public static final class Int32Value extends FieldMessage {
        public int value;

        @Override
        protected boolean readField(ProtoReader input, int tag) {
            // Tag 8 is field 1 as a varint.
            if (tag != 8) {
                return false;
            }
            value = input.readInt32();
            return true;
        }
    }

    /** Wrapper: field 1 bool. */
    public static final class BoolValue extends FieldMessage {
        public boolean value;

        @Override
        protected boolean readField(ProtoReader input, int tag) {
            if (tag != 8) {
                return false;
            }
            value = input.readBool();
            return true;
        }
    }

    /** Wrapper: field 1 string. */
    public static final class StringValue extends FieldMessage {
        /**
         * Starts empty, so a wrapper that is present but has no value field yields empty text,
         * while an absent one stays null in the parent.
         */
        public String value = "";

        @Override
        protected boolean readField(ProtoReader input, int tag) {
            // Tag 10 is field 1, length-delimited.
            if (tag != 10) {
                return false;
            }
            value = input.readString();
            return true;
        }
    }
}
