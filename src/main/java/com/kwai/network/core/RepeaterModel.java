package com.kwai.network.core;

/**
 * Repeater model: how many copies of the preceding contents to draw, the index offset of the first
 * copy and the transform stepped per copy.
 */
public class RepeaterModel implements ContentProvider {
    public final String name;
    public final AnimatableFloatValue copies;
    public final AnimatableFloatValue offset;
    public final TransformContent transform;

    /**
     * All four values are kept as given, and the fields are final.
     */
    public RepeaterModel(String name, AnimatableFloatValue copies, AnimatableFloatValue offset, TransformContent transform) {
        this.name = name;
        this.copies = copies;
        this.offset = offset;
        this.transform = transform;
    }

    public String getName() {
        return name;
    }

    public AnimatableFloatValue getCopies() {
        return copies;
    }

    public AnimatableFloatValue getOffset() {
        return offset;
    }

    public TransformContent getTransform() {
        return transform;
    }

    @Override
    public ContentElement toContent(LottieDrawable drawable, BaseLayer layer) {
        // Every call builds a new RepeaterContent, so each drawable and layer gets its own content
        // with its own animation state.
        return new RepeaterContent(drawable, layer, this);
    }
}
