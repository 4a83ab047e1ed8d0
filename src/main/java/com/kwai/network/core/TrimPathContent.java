/*
 * Turns a TrimShape model into live trim values. The constructor makes one float animation each
 * for start, end and offset, hands all three to the layer and subscribes itself to them. Any later
 * change of those values goes out through onValueChanged to every entry in listeners, in list
 * order. The getters return those same animation objects.
 */
package com.kwai.network.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Trim of the shapes listed after it. Shapes register in listeners and are told when start, end or
 * offset change; PathUtils.applyTrimPath cuts their outlines.
 */
public class TrimPathContent implements ContentElement, BaseKeyframeAnimation.AnimationListener {
    public final String name;
    public final boolean hidden;
    /**
     * Filled from outside this class and empty at first, so until something is added a value
     * change notifies nobody.
     */
    public final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
    public final TrimShape.Type type;
    public final BaseKeyframeAnimation<?, Float> start;
    public final BaseKeyframeAnimation<?, Float> end;
    public final BaseKeyframeAnimation<?, Float> offset;

    public TrimPathContent(BaseLayer layer, TrimShape trimPath) {
        name = trimPath.getName();
        hidden = trimPath.isHidden();
        type = trimPath.getType();
        start = trimPath.getStart().createAnimation();
        end = trimPath.getEnd().createAnimation();
        offset = trimPath.getOffset().createAnimation();

        layer.addAnimation(start);
        layer.addAnimation(end);
        layer.addAnimation(offset);

        // Subscribing is what links the animations to listeners; without these three calls,
        // changes to start, end or offset would never be passed on.
        start.addUpdateListener(this);
        end.addUpdateListener(this);
        offset.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public void setContents(List<ContentElement> contentsBefore, List<ContentElement> contentsAfter) {
        // Shapes find their trim themselves.
    }

    @Override
    public String getName() {
        return name;
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return start;
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return end;
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return offset;
    }

    public boolean isHidden() {
        return hidden;
    }
}
