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
 * 23 horizontal bool            24 textStyle TextStyleData (rich text, TextLayerFactory)
 * </pre>
 */
public final class LayoutInfo extends ProtoMessage {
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
        textStyle = null;
        return this;
    }

    @Override
    public ProtoMessage mergeFrom(ProtoReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 13:
                    alpha = input.readFloat();
                    break;
                case 16:
                    hidden = input.readBool();
                    break;
                case 26:
                    background = input.readString();
                    break;
                case 34:
                    shadowColor = input.readString();
                    break;
                case 45:
                    shadowOffsetX = input.readFloat();
                    break;
                case 53:
                    shadowOffsetY = input.readFloat();
                    break;
                case 61:
                    shadowRadius = input.readFloat();
                    break;
                case 66:
                    text = input.readString();
                    break;
                case 77:
                    textSize = input.readFloat();
                    break;
                case 82:
                    textColor = input.readString();
                    break;
                case 88:
                    maxLines = input.readInt32();
                    break;
                case 96:
                    bold = input.readBool();
                    break;
                case 104:
                    textAlign = input.readInt32();
                    break;
                case 114:
                    url = input.readString();
                    break;
                case 120:
                    scaleType = input.readInt32();
                    break;
                case 128:
                    loop = input.readBool();
                    break;
                case 136:
                    autoPlay = input.readBool();
                    break;
                case 144:
                    muted = input.readBool();
                    break;
                case 152:
                    shapeType = input.readInt32();
                    break;
                case 162:
                    shapeColor = input.readString();
                    break;
                case 173:
                    cornerRadius = input.readFloat();
                    break;
                case 176:
                    showScrollBar = input.readBool();
                    break;
                case 184:
                    horizontal = input.readBool();
                    break;
                case 194:
                    if (textStyle == null) {
                        textStyle = new TextStyleData();
                    }
                    input.readMessage(textStyle);
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
