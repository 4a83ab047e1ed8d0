package com.kwai.network.core;

import java.util.List;

/**
 * Group model: a name and the content models drawn together as one ContentGroup.
 */
public class ShapeGroup implements ContentProvider {
    public final String name;
    public final List<ContentProvider> contents;

    public ShapeGroup(String name, List<ContentProvider> contents) {
        this.name = name;
        this.contents = contents;
    }

    public String getName() {
        return name;
    }

    public List<ContentProvider> getContents() {
        return contents;
    }

    @Override
    public ContentElement toContent(LottieDrawable drawable, BaseLayer layer) {
        // The group's contents become one ContentGroup drawn with this drawable and layer.
        return new ContentGroup(drawable, layer, this);
    }
}
