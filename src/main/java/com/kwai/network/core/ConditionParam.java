/*
 * Decodes the parameters ConditionAction reads; conditions and both key lists grow as repeated
 * fields arrive.
 */
package com.kwai.network.core;

/**
 * Conditions folded by operator as in a condition group; fires trueKeys or falseKeys.
 * Fields: 1 operator, 2 conditions, 3 trueKeys, 4 falseKeys.
 */
public class ConditionParam extends FieldMessage {
    public int operator;
    public Condition[] conditions;
    public int[] trueKeys;
    public int[] falseKeys;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            case 8:
                operator = input.readInt32();
                return true;
            case 18:
                conditions = append(input, conditions, new Condition());
                return true;
            // Tag 24 is field 3 as one plain varint and tag 26 the same field packed, so a sender
            // may use either encoding.
            case 24:
            case 26:
                trueKeys = appendInts(input, trueKeys, tag == 26);
                return true;
            // Field 4 is handled the same way: 32 is plain and 34 is packed.
            case 32:
            case 34:
                falseKeys = appendInts(input, falseKeys, tag == 34);
                return true;
            default:
                return false;
        }
    }
}
