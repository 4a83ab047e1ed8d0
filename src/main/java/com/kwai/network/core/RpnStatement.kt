/*
 * Evaluates an expression held as a postfix token list with an array stack. Literals are pushed,
 * JsonNode references are evaluated and pushed, and operators pop their arguments and push their
 * result. One value must remain at the end. The first run that finishes records which reference
 * sat at each stack slot, and later runs reuse that record for operators that need the reference
 * itself.
 */
package com.kwai.network.core

import org.json.JSONException

class RpnStatement(list: ArrayList<Any?>, private val orig: String) : Evalable {

    private val tokens: Array<Any?> = list.toTypedArray()
    /**
     * Set only after a complete first run; later runs read it and no longer write to it.
     */
    private var refCache: Array<JsonNode?>? = null

    @Throws(JSONException::class)
    override fun evaluate(context: EvalContext?, value: Any?): Any? {
        val size = tokens.size
        val os = arrayOfNulls<Any>(size)

        val refs: Array<JsonNode?> = refCache ?: arrayOfNulls(size)
        val doCache = refCache == null

        var sp = 0
        for (token in tokens) {
            if (token is Operator) {
                val argCount = token.argCount
                // For [1, 2, ADD], sp is 2 when ADD runs, so both operands exist; ADD's result
                // then replaces them at slot 0.
                if (sp < argCount) throw IllegalArgumentException("arg error ${token}: $orig")

                // Unary and binary operators take their arguments straight from the stack.
                var v1: Any? = null
                var v2: Any? = null
                if (argCount != 0) {
                    if (argCount == 1) {
                        v1 = os[--sp]
                    } else if (argCount == 2) {
                        v2 = os[--sp]
                        v1 = os[--sp]
                    } else {
                        if (token === Operator.TERNARY_ELSE) {
                            // Pops the else value, the then value and the condition, pushes the chosen value.
                            v2 = os[--sp]
                            v1 = os[--sp]
                            val condition = os[--sp]
                            // Decides truthiness: non-zero numbers (NaN counts as true), non-empty
                            // strings and any other non-null object are true; null is false.
                            val branches = when (condition) {
                                is Int -> condition != 0
                                is Number -> condition.toDouble() != 0.0
                                is String -> condition.isNotEmpty()
                                is Boolean -> condition
                                null -> false
                                else -> true
                            }
                            os[sp++] = if (branches) v1 else v2
                            continue
                        } else if (token is BuiltinFunction) {
                            val args = arrayOfNulls<Any>(argCount)
                            // Pops right to left, so args keeps source order. Only functions with
                            // more than two arguments use invoke; the others go through apply
                            // below.
                            for (i in argCount downTo 1) args[i - 1] = os[--sp]

                            // Flag 4: the first argument is the reference itself, not its value.
                            if (token.flags and 4 != 0) {
                                args[0] = refs[sp] ?: throw IllegalStateException("can't find reference for ${token}, $orig")
                            }

                            val ret: Any? = token.invoke(context, *args.copyOf(argCount))
                            os[sp++] = ret
                            continue;
                        } else throw java.lang.IllegalArgumentException("argc>2 not supported ${token}, $orig")
                    }
                }


                // After popping, sp is the slot of v1, so refs[sp] is the reference pushed there.
                if (token.flags and 4 != 0) {
                    v1 = refs[sp] ?: throw IllegalStateException("can't find reference for ${token}, $orig")
                }

                os[sp++] = token.apply(context, v1, v2)
            } else if (token is JsonNode) {
                val value = token.evaluate(context, token.name)
                if (doCache) refs[sp] = token
                os[sp++] = value
            } else {
                os[sp++] = token
            }
        }

        // More than one value left, such as in [1, 2], means the tokens did not reduce to a single
        // result.
        if (sp != 1) throw IllegalArgumentException("syntax error $orig")
        if (doCache) refCache = refs
        return os[0]
    }

    override fun toString(): String {
        return tokens.toString()
    }

    companion object {

    }
}
