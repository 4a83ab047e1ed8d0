package com.kwai.network.core;

import java.util.List;

/**
 * Group model: a name and the content models drawn together as one ContentGroup.
 */
public class LayerIdentity implements ContentProvider {
    public final String name;
    public final List<ContentProvider> contents;

    public LayerIdentity(String name, List<ContentProvider> contents) {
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
        return new ContentGroup(drawable, layer, this);
    }
}
