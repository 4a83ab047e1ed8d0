/*
 * Decodes one protobuf action item into nineteen optional fields, one per field number, while
 * FieldMessage supplies the surrounding decoding. readField matches the full wire tag and returns
 * false for any tag it does not list. A message field seen again hands its existing object back to
 * merge instead of starting a new one, while the single string field is overwritten.
 */
package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * One action item; normally exactly one field is set, and it picks the action.
 * Fields, each a message but linkTarget (a string): 1 dispatch, 2 link, 3 linkTarget, 4 event,
 * 5 step, 6 animation, 7 attribute, 8 report, 9 propertyValue, 10 stateValue, 11 styleValue,
 * 12 video, 13 request, 14 custom, 15 vibrate, 16 timer, 17 condition, 18 scroll, 19 cancel.
 */
public class ItemData extends FieldMessage {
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

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        // Each tag is the field number times eight plus wire type 2, length-delimited: field 1
        // gives 10, field 3 gives 26, and field 19 gives 154.
        switch (tag) {
            case 10:
                // The existing object is passed to merge when present, so a second occurrence of
                // the field does not start from a fresh DispatchParam.
                dispatch = merge(input, dispatch != null ? dispatch : new DispatchParam());
                return true;
            case 18:
                link = merge(input, link != null ? link : new LinkParam());
                return true;
            case 26:
                // linkTarget is the only string field, so a repeated occurrence replaces the
                // earlier value instead of merging.
                linkTarget = input.readString();
                return true;
            case 34:
                event = merge(input, event != null ? event : new EventParam());
                return true;
            case 42:
                step = merge(input, step != null ? step : new StepParam());
                return true;
            case 50:
                animation = merge(input, animation != null ? animation : new AnimationParam());
                return true;
            case 58:
                attribute = merge(input, attribute != null ? attribute : new AttributeParam());
                return true;
            case 66:
                report = merge(input, report != null ? report : new ConversionEvent());
                return true;
            case 74:
                propertyValue = merge(input, propertyValue != null ? propertyValue : new PropertyValue());
                return true;
            case 82:
                stateValue = merge(input, stateValue != null ? stateValue : new StateValue());
                return true;
            case 90:
                styleValue = merge(input, styleValue != null ? styleValue : new StyleValue());
                return true;
            case 98:
                video = merge(input, video != null ? video : new VideoParam());
                return true;
            case 106:
                // Field 13 is decoded as a HeaderMapAction, the header map message, even though
                // the field is named request.
                request = merge(input, request != null ? request : new HeaderMapAction());
                return true;
            case 114:
                custom = merge(input, custom != null ? custom : new CustomParam());
                return true;
            case 122:
                vibrate = merge(input, vibrate != null ? vibrate : new VibrateParam());
                return true;
            case 130:
                // Field 16 gives 16 × 8 + 2 = 130, and the cases after it keep adding 8 per field.
                timer = merge(input, timer != null ? timer : new TimerParam());
                return true;
            case 138:
                condition = merge(input, condition != null ? condition : new ConditionParam());
                return true;
            case 146:
                scroll = merge(input, scroll != null ? scroll : new ScrollParam());
                return true;
            case 154:
                cancel = merge(input, cancel != null ? cancel : new CancelParam());
                return true;
            default:
                // Any other tag is reported as not handled. That includes a listed field number
                // arriving with a different wire type, since its full tag differs, for example 8
                // for field 1 as a varint.
                return false;
        }
    }
}
