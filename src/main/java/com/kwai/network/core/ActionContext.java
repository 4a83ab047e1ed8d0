package com.kwai.network.core;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * State shared by the triggers and actions of one rendered view: variable and item stores, values
 * stored by type, and the host's dispatcher and event sender.
 */
public class ActionContext {
    public final StringStore stringStore = new StringStore();

    public final ItemStore itemStore = new ItemStore();

    /**
     * There is at most one value per class key. Readers must cast what they get.
     */
    public final Map<Class<?>, Object> typedValues = new HashMap<>();

    /**
     * Variables that request headers and texts may refer to: the string store's values.
     */
    public final Map<String, String> variables = stringStore.values;

    @Nullable
    public IdListener idListener;

    /**
     * Receives the actions the render engine cannot carry out itself.
     */
    @Nullable
    public Dispatcher dispatcher;

    @Nullable
    public EventSender sender;

    @Nullable
    public NodeData nodeData;
}
