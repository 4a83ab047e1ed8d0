/*
 * Trim-path settings fixed at construction: a name, a trim type, three animatable values and a
 * hidden flag. toContent is the bridge to drawing: it builds a TrimPathContent, which creates
 * animations from start, end and offset and registers them on the layer.
 */
package com.kwai.network.core;

/**
 * Trim-path model: start and end in percent of the outline, offset in degrees.
 */
public class TrimShape implements ContentProvider {

    public enum Type {
        /** One trim over all outlines together. */
        Simultaneously,
        /** Each outline trimmed on its own. */
        Individually
    }

    public final String name;
    public final Type type;
    public final AnimatableFloatValue start;
    public final AnimatableFloatValue end;
    public final AnimatableFloatValue offset;
    public final boolean hidden;

    public TrimShape(String name, Type type, AnimatableFloatValue start, AnimatableFloatValue end,
                     AnimatableFloatValue offset, boolean hidden) {
        this.name = name;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public AnimatableFloatValue getStart() {
        return start;
    }

    public AnimatableFloatValue getEnd() {
        return end;
    }

    public AnimatableFloatValue getOffset() {
        return offset;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * The drawable is not used; each call builds a separate TrimPathContent with its own new
     * animations on the given layer.
     */
    @Override
    public ContentElement toContent(LottieDrawable drawable, BaseLayer layer) {
        return new TrimPathContent(layer, this);
    }
}
