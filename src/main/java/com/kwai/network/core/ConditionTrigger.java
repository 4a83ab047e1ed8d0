/*
 * Trigger that evaluates groups of conditions and runs the actions of the first group that
 * matches. Each group folds its conditions into one boolean through the string store or the item
 * store, starting from a value set by the group's operator. A match runs that group's actions,
 * resets the trigger and stops, so later groups are not checked. onTriggered simply calls execute.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

import java.util.Map;

public class ConditionTrigger extends BaseTrigger<TriggerConfig> {

    @NonNull
    public final TriggerConfig triggerConfig;

    public ConditionTrigger(@NonNull ActionContext actionContext,
            @NonNull Map<Integer, ActionCallback> callbacks,
            @NonNull TriggerConfig triggerConfig) {
        super(actionContext, callbacks, triggerConfig);
        this.triggerConfig = triggerConfig;
    }

    @Override
    public void onTriggered() {
        execute();
    }

    /**
     * 逻辑运算符处理
     */
    @Override
    public boolean checkConditions() {
        AdLogger.info("ADBrowserLogger",
                "触发器将要执行了execute " + "触发器类型：ADConditionTrigger " + "触发器key: " + getKey());
        // No condition groups at all means no match.
        if (triggerConfig.conditionGroups == null) return false;


        Boolean matched = null;
        StringStore stringStore = context.stringStore;
        ItemStore itemStore = context.itemStore;
        Map<String, String> stringMap = stringStore.values;
        Map<Integer, PbItem> pbItemMap = itemStore.items;

        for (com.kwai.network.core.ConditionGroup conditionGroup : triggerConfig.conditionGroups) {
            // A group lacking actions or conditions is logged and counts as no match; the loop
            // goes on to the next group.
            if (conditionGroup.actions == null || conditionGroup.conditions == null) {
                AdLogger.error("ADBrowserLogger",
                        "LogicOperator " + "逻辑单元组或执行Action为空");
                matched = null;
            } else {
                // operator 1 starts from false, any other from true; operator 3 negates the result
                boolean value =
                        conditionGroup.operator != 1;

                for (com.kwai.network.core.Condition condition : conditionGroup.conditions) {
                    com.kwai.network.core.StringCondition stringCondition = condition.stringCondition;
                    PbItem itemCondition = condition.itemCondition;
                    // A condition must set exactly one of its string and item parts; one with
                    // neither or both is logged and skipped, leaving the running value unchanged.
                    if (stringCondition == null && itemCondition == null)
                        AdLogger.error("ADBrowserLogger",
                                "LogicOperator " + "条件和变量都为空");
                    else if (stringCondition != null && itemCondition != null)
                        AdLogger.error("ADBrowserLogger",
                                "LogicOperator " + "条件和变量都不为空，两者只能有一个不为空");
                    else {
                        if (stringCondition != null) {
                            // Each store takes the running value and the operator and returns the
                            // new value, so conditions combine in list order.
                            value = stringStore.evaluate(stringMap, conditionGroup.operator, value, condition);
                        }

                        if (itemCondition != null) {
                            value = itemStore.evaluate(pbItemMap, conditionGroup.operator, value, condition);

                        }
                    }
                }

                if (conditionGroup.operator == 3) {
                    value = !value;
                }

                matched = value;
            }

            if (matched != null && matched) {
                runActions(conditionGroup.actions);
                reset();
                return true;
            }
        }

        return false;
    }
}
