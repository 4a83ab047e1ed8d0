/*
 * One layer's name, content providers and transform, set once in the constructor and read through
 * plain getters. The list is kept as the reference passed in.
 */
package com.kwai.network.core;

import java.util.List;

/**
 * Description of one layer: its name, its content models and its transform.
 */
public class LayerModel {
    public final String name;
    public final List<ContentProvider> layerContents;
    public final TransformContent transform;

    public LayerModel(String name, List<ContentProvider> layerContents, TransformContent transform) {
        this.name = name;
        this.layerContents = layerContents;
        this.transform = transform;
    }

    public String getName() {
        return name;
    }

    public List<ContentProvider> getLayerContents() {
        return layerContents;
    }

    public TransformContent getTransform() {
        return transform;
    }
}
