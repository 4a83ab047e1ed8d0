/*
 * Turns the items of a wrapped parameter object into a list of actions and runs them. The
 * constructor builds the actions from the holder's own items. execute runs them only when
 * checkConditions() passes. runActions swaps in another item list and runs it at once, and reset
 * returns to the holder's items. The actions list is the shared state: setItems releases the
 * current actions before rebuilding it, and bindActions executes the entries in list order.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseTrigger<T> implements ItemSource {

    @NonNull
    public final ActionContext context;

    @NonNull
    public final Map<Integer, ActionCallback> callbacks;

    @NonNull
    public final List<ActionBase> actions = new ArrayList<>();

    public final ItemHolder holder;

    public BaseTrigger(@NonNull ActionContext context, @NonNull Map<Integer, ActionCallback> callbacks, @NonNull T param) {
        this.context = context;
        this.callbacks = callbacks;
        this.holder = new ItemHolder(param);
        // The actions list is still empty here, so the unbind inside setItems releases nothing.
        setItems(holder.getItems());
    }

    /**
     * 从持有对象中取出类型值, 不是已知类型时返回 0
     */
    public int getType() {
        // A null value or any unlisted class falls through to 0.
        Object obj = holder.value;
        if (obj instanceof TriggerSpec) {
            return ((TriggerSpec) obj).type;
        } else if (obj instanceof TriggerRule) {
            return ((TriggerRule) obj).type;
        } else if (obj instanceof TriggerEvent) {
            return ((TriggerEvent) obj).type;
        } else if (obj instanceof TriggerBinding) {
            return ((TriggerBinding) obj).type;
        } else if (obj instanceof TriggerGroup) {
            return ((TriggerGroup) obj).type;
        }
        return 0;
    }

    /**
     * The key the trigger is registered under, or 0 when the held object is no trigger spec.
     */
    public int getKey() {
        return holder.value instanceof TriggerSpec ? ((TriggerSpec) holder.value).key : 0;
    }

    /**
     * Runs the trigger's own actions when its conditions pass.
     */
    public void execute() {
        if (checkConditions()) {
            bindActions();
        }
    }

    /**
     * The actions that were current before the swap are released first, and the new list stays
     * current until reset or another setItems.
     */
    public void runActions(ItemData[] items) {
        setItems(items);
        bindActions();
    }

    /**
     * Back to the trigger's own actions. Actions set by runActions are dropped without release, so
     * those already started (timers) still finish.
     */
    public void reset() {
        // Clearing first leaves setItems' unbindActions with nothing to release.
        actions.clear();
        setItems(holder.getItems());
    }

    /**
     * A null or empty array still releases and clears the old actions, leaving none.
     */
    public void setItems(ItemData[] items) {
        unbindActions();
        actions.clear();
        if (items != null && items.length > 0) {
            for (ItemData item : items) {
                if (item == null) {
                    continue;
                }

                ActionBase action;
                // Only the first non-null field in this order counts, so an item with both
                // dispatch and link becomes a DispatchAction alone.
                if (item.dispatch != null) {
                    action = new DispatchAction(context, callbacks, item.dispatch);
                } else if (item.link != null) {
                    action = new LinkAction(context, item.link);
                } else if (item.linkTarget != null) {
                    // A bare target is wrapped in a fresh LinkParam with only target set.
                    LinkParam param = new LinkParam();
                    param.target = item.linkTarget;
                    action = new LinkAction(context, param);
                } else if (item.event != null) {
                    action = new EventAction(context, callbacks, item.event);
                } else if (item.step != null) {
                    action = new StepAction(context, item.step);
                } else if (item.animation != null) {
                    action = new AnimationAction(context, item.animation);
                } else if (item.attribute != null) {
                    action = new AttributeAction(context, item.attribute);
                } else if (item.report != null) {
                    action = new EventReportTask(context, item.report);
                } else if (item.propertyValue != null) {
                    action = new TypedValueAction<>(context, PropertyValue.class, item.propertyValue);
                } else if (item.stateValue != null) {
                    action = new TypedValueAction<>(context, StateValue.class, item.stateValue);
                } else if (item.styleValue != null) {
                    action = new TypedValueAction<>(context, StyleValue.class, item.styleValue);
                } else if (item.video != null) {
                    action = new VideoAction(context, item.video);
                } else if (item.request != null) {
                    action = new HeaderMapProcessor(context, item.request);
                } else if (item.custom != null) {
                    action = new CustomAction(context, item.custom);
                } else if (item.vibrate != null) {
                    action = new VibrateAction(context, item.vibrate);
                } else if (item.timer != null) {
                    action = new TimerAction(context, callbacks, item.timer);
                } else if (item.condition != null) {
                    action = new ConditionAction(context, callbacks, item.condition);
                } else if (item.scroll != null) {
                    action = new ScrollAction(context, item.scroll);
                } else if (item.cancel != null) {
                    action = new CancelAction(context, item.cancel);
                } else {
                    // Items with no recognised field are skipped, so the actions list can be
                    // shorter than the items.
                    continue;
                }
                actions.add(action);
            }
        }
    }

    /**
     * Releasing does not empty the list; callers clear it themselves afterwards.
     */
    public void unbindActions() {
        for (ActionBase action : actions) {
            action.release();
        }
    }

    /**
     * The boolean from each execute is ignored, and every action runs even if an earlier one
     * reports false.
     */
    public void bindActions() {
        for (ActionBase action : actions) {
            action.execute();
        }
    }
}
