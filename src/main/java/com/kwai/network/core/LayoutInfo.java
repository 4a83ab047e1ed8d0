package com.kwai.network.core;

/**
 * Attributes of a node (field 5 of NodeMessage); each node kind reads the fields it needs.
 * Lengths are in dp and colours are hex strings.
 * <pre>
 *  1 alpha float (1 when absent)   2 hidden bool            3 background string
 *  4 shadowColor string            5 shadowOffsetX float    6 shadowOffsetY float
 *  7 shadowRadius float            8 text string            9 textSize float (sp)
 * 10 textColor string             11 maxLines int32        12 bold bool
 * 13 textAlign int32 (0 start, 1 center, 2 end)            14 url string (image, video, lottie)
 * 15 scaleType int32 (0 fit, 1 crop, 2 stretch)            16 loop bool
 * 17 autoPlay bool                18 muted bool            19 shapeType int32 (0 rect, 1 oval)
 * 20 shapeColor string            21 cornerRadius float    22 showScrollBar bool
 * 23 horizontal bool            24 textStyle TextStyleData (rich text, TextNodeParser)
 * </pre>
 */
public final class LayoutInfo extends FieldMessage {
    public float alpha;
    public boolean hidden;
    public String background;
    public String shadowColor;
    public float shadowOffsetX;
    public float shadowOffsetY;
    public float shadowRadius;
    public String text;
    public float textSize;
    public String textColor;
    public int maxLines;
    public boolean bold;
    public int textAlign;
    public String url;
    public int scaleType;
    public boolean loop;
    public boolean autoPlay;
    public boolean muted;
    public int shapeType;
    public String shapeColor;
    public float cornerRadius;
    public boolean showScrollBar;
    public boolean horizontal;
    public TextStyleData textStyle;

    public LayoutInfo() {
        clear();
    }

    public LayoutInfo clear() {
        // Alpha defaults to 1 so a node without field 1 stays opaque; strings default to "" rather
        // than null.
        alpha = 1f;
        hidden = false;
        background = "";
        shadowColor = "";
        shadowOffsetX = 0f;
        shadowOffsetY = 0f;
        shadowRadius = 0f;
        text = "";
        textSize = 0f;
        textColor = "";
        maxLines = 0;
        bold = false;
        textAlign = 0;
        url = "";
        scaleType = 0;
        loop = false;
        autoPlay = false;
        muted = false;
        shapeType = 0;
        shapeColor = "";
        cornerRadius = 0f;
        showScrollBar = false;
        horizontal = false;
        // Null until field 24 is read.
        textStyle = null;
        return this;
    }

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        // Each case is field << 3 | wire type: strings and messages use type 2, bools and ints
        // type 0, and floats type 5 (fixed 32-bit).
        switch (tag) {
            // Field 1, float: 1 << 3 | 5 = 13.
            case 13:
                alpha = input.readFloat();
                return true;
            case 16:
                hidden = input.readBool();
                return true;
            case 26:
                background = input.readString();
                return true;
            case 34:
                shadowColor = input.readString();
                return true;
            case 45:
                shadowOffsetX = input.readFloat();
                return true;
            case 53:
                shadowOffsetY = input.readFloat();
                return true;
            case 61:
                shadowRadius = input.readFloat();
                return true;
            case 66:
                text = input.readString();
                return true;
            case 77:
                textSize = input.readFloat();
                return true;
            case 82:
                textColor = input.readString();
                return true;
            case 88:
                maxLines = input.readInt32();
                return true;
            case 96:
                bold = input.readBool();
                return true;
            case 104:
                textAlign = input.readInt32();
                return true;
            case 114:
                url = input.readString();
                return true;
            case 120:
                scaleType = input.readInt32();
                return true;
            case 128:
                loop = input.readBool();
                return true;
            case 136:
                autoPlay = input.readBool();
                return true;
            case 144:
                muted = input.readBool();
                return true;
            case 152:
                shapeType = input.readInt32();
                return true;
            case 162:
                shapeColor = input.readString();
                return true;
            // Field 21, float: 21 << 3 | 5 = 173.
            case 173:
                cornerRadius = input.readFloat();
                return true;
            case 176:
                showScrollBar = input.readBool();
                return true;
            case 184:
                horizontal = input.readBool();
                return true;
            // Field 24, message: 24 << 3 | 2 = 194. A repeated field 24 merges into the style
            // already read.
            case 194:
                textStyle = merge(input, textStyle != null ? textStyle : new TextStyleData());
                return true;
            // False leaves the tag to the caller, which decides how to skip an unknown field.
            default:
                return false;
        }
    }
}
