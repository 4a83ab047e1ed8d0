package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * One action item; normally exactly one field is set, and it picks the action.
 */
public class ItemData {
    @Nullable public DispatchParam dispatch;
    @Nullable public LinkParam link;
    @Nullable public String linkTarget;
    @Nullable public EventParam event;
    @Nullable public StepParam step;
    @Nullable public AnimationParam animation;
    @Nullable public AttributeParam attribute;
    @Nullable public ConversionEvent report;
    @Nullable public PropertyValue propertyValue;
    @Nullable public StateValue stateValue;
    @Nullable public StyleValue styleValue;
    @Nullable public VideoParam video;
    @Nullable public HeaderMapAction request;
    @Nullable public CustomParam custom;
    @Nullable public VibrateParam vibrate;
    @Nullable public TimerParam timer;
    @Nullable public ConditionParam condition;
    @Nullable public ScrollParam scroll;
    @Nullable public CancelParam cancel;
}
