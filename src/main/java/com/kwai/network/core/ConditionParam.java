package com.kwai.network.core;

/**
 * Conditions folded by operator as in a condition group; fires trueKeys or falseKeys.
 */
public class ConditionParam {
    public int operator;
    public Condition[] conditions;
    public int[] trueKeys;
    public int[] falseKeys;
}
