/*
 * Defines the builtin functions of an expression evaluator as singleton subclasses held in
 * companion fields, each with a name and an argument count. Functions of up to two arguments
 * override apply, and three-argument ones override the vararg invoke, which the base apply
 * forwards to. Numeric functions return an Int when the value fits and a Double otherwise, while
 * isNan, contains, startsWith and endsWith return 1 or 0 as Ints. String functions map a null
 * subject to 0 or null but throw IllegalArgumentException on other non-strings. Block functions
 * evaluate Evalable arguments against the caller's EvalContext, and random keeps one generator in
 * a shared companion field.
 */
package com.kwai.network.core

import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlin.random.Random

/**
 * Builtin functions
 */
internal abstract class BuiltinFunction @JvmOverloads constructor(
    name: String,
    argc: Int,
    flags: Int = 0
) : Operator(name, 0, 0, argc, flags or 1) {

    // Two-argument calls are forwarded to the vararg form
    @Deprecated("")
    override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
        return invoke(context, first, second)
    }

    /**
     * Fallback for functions that do not override it. Because the base apply also lands here, a
     * subclass that overrides neither apply nor invoke throws IllegalStateException on every call.
     */
    open operator fun invoke(context: EvalContext?, vararg args: Any?): Any? {
        throw IllegalStateException("argc>2 not implemented")
    }

    companion object {
        @JvmField
        val MAX: BuiltinFunction = object : BuiltinFunction("max", 2) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
                // Two Ints keep an Int result, so max(3, 5) gives 5. Otherwise both operands are
                // compared as Double, so max(3, 2.5) gives 3.0.
                return if (first is Int && second is Int) {
                    max(first, second)
                } else if (first is Number || second is Number) {
                    // A null on either side returns the other operand unchanged, with no
                    // conversion to Double: max(null, 4) gives 4, and so does max(4, null).
                    if (first == null) second
                    else second?.let{max((first as Number).toDouble(), (it as Number).toDouble())} ?: first
                } else {
                    throw IllegalArgumentException("max $first,$second")
                }
            }
        }

        @JvmField
        val MIN: BuiltinFunction = object : BuiltinFunction("min", 2) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
                // Same rules as max: min(3, 5) gives the Int 3, min(3, 2.5) gives the Double 2.5,
                // and a null operand yields the other one as is.
                return if (first is Int && second is Int) {
                    min(first, second)
                } else if (first is Number || second is Number) {
                    if (first == null) second
                    else second?.let{min((first as Number).toDouble(), (it as Number).toDouble())} ?: first
                } else {
                    throw IllegalArgumentException("min $first,$second")
                }
            }
        }

        @JvmField
        val ROUND: BuiltinFunction = object : BuiltinFunction("round", 1) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Any {
                return when (first) {
                    is Int -> {
                        first
                    }
                    is Number -> {
                        first.toDouble().let {
                            // Halves round upward rather than away from zero: 2.5 gives 3, but
                            // -2.5 gives floor(-2.0) = -2.
                            val result = floor(it + 0.5)
                            // Results within Int range are returned as Int, so 2.7 gives the Int
                            // 3, while 1.0E10 lies outside the range and stays the Double 1.0E10.
                            if (result <= Int.MAX_VALUE && result >= Int.MIN_VALUE)
                                result.toInt()
                            else result
                        }
                    }
                    else -> {
                        throw IllegalArgumentException("round $first")
                    }
                }
            }
        }

        @JvmField
        val CEIL: BuiltinFunction = object : BuiltinFunction("ceil", 1) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Any {
                return when (first) {
                    is Int -> {
                        first
                    }
                    is Number -> {
                        first.toDouble().let {
                            // Rounds toward positive infinity: 2.1 gives 3 and -2.1 gives -2. The
                            // result is returned as an Int when it fits the Int range, otherwise
                            // as a Double.
                            val result = ceil(it)
                            if (result <= Int.MAX_VALUE && result >= Int.MIN_VALUE)
                                result.toInt()
                            else result
                        }
                    }
                    else -> {
                        throw IllegalArgumentException("ceil $first")
                    }
                }
            }
        }

        @JvmField
        val FLOOR: BuiltinFunction = object : BuiltinFunction("floor", 1) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
                return when (first) {
                    is Int -> {
                        first
                    }
                    is Number -> {
                        first.toDouble().let {
                            // Rounds toward negative infinity: 2.9 gives 2 and -2.1 gives -3. It
                            // uses the same Int-or-Double return rule as round and ceil.
                            val result = floor(it)
                            if (result <= Int.MAX_VALUE && result >= Int.MIN_VALUE)
                                result.toInt()
                            else result
                        }
                    }
                    else -> {
                        throw IllegalArgumentException("floor $first")
                    }
                }
            }
        }

        @JvmField
        val ABS: BuiltinFunction = object : BuiltinFunction("abs", 1) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
                return when (first) {
                    is Int -> {
                        // An Int stays an Int, but any other Number, such as a Long -5, is
                        // returned as the Double 5.0.
                        abs(first)
                    }
                    is Number -> {
                        abs(first.toDouble())
                    }
                    else -> {
                        throw IllegalArgumentException("abs $first")
                    }
                }
            }
        }

        @JvmField
        val IS_NAN: BuiltinFunction = object : BuiltinFunction("isNan", 1) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
                // Returns 1 or 0 as an Int. An Int can never be NaN, and null or any non-number
                // also gives 0 instead of throwing.
                return when (first) {
                    is Int -> 0
                    is Number -> {
                        if (first.toDouble().isNaN()) 1 else 0
                    }
                    else -> 0
                }
            }
        }

        @JvmField
        val CONTAINS: BuiltinFunction = object : BuiltinFunction("contains", 2) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
                // The second argument is checked first, so contains(5, null) returns 0 while
                // contains(5, "a") throws. A null subject with a string needle also returns 0.
                return when (second) {
                    is String -> {
                        when (first) {
                            is String -> {
                                // This is a plain substring test, not a regex, so contains("a.b",
                                // ".") gives 1.
                                if (first.contains(second)) 1 else 0
                            }
                            null -> 0
                            else -> {
                                throw IllegalArgumentException("contains() must be string: $first")
                            }
                        }
                    }
                    null -> 0
                    else -> {
                        throw IllegalArgumentException("contains() must be string: $second")
                    }

                }
            }
        }

        @JvmField
        val STARTS_WITH: BuiltinFunction = object : BuiltinFunction("startsWith", 2) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
                // Uses the same argument order and null rules as contains: a null on either side
                // gives 0 and a non-string throws. For example, startsWith("abc", "ab") gives 1.
                return when (second) {
                    is String -> {
                        when (first) {
                            is String -> {
                                if (first.startsWith(second)) 1 else 0
                            }
                            null -> 0
                            else -> {
                                throw IllegalArgumentException("startsWith() must be string: $first")
                            }
                        }
                    }
                    null -> 0
                    else -> {
                        throw IllegalArgumentException("startsWith() must be string: $second")
                    }

                }
            }
        }

        @JvmField
        val ENDS_WITH: BuiltinFunction = object : BuiltinFunction("endsWith", 2) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
                // Follows the null and type rules of contains; endsWith("abc", "bc") gives 1.
                return when (second) {
                    is String -> {
                        when (first) {
                            is String -> {
                                if (first.endsWith(second)) 1 else 0
                            }
                            null -> 0
                            else -> {
                                throw IllegalArgumentException("endsWith() must be string: $first")
                            }
                        }
                    }
                    null -> 0
                    else -> {
                        throw IllegalArgumentException("endsWith() must be string: $second")
                    }

                }
            }
        }

        @JvmField
        val TO_UPPER_CASE: BuiltinFunction = object : BuiltinFunction("toUpperCase", 1) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): String? {
                return when (first) {
                    is String -> {
                        // Case mapping follows the default locale, so the same input can map
                        // differently between locales, for example the letter i under a Turkish
                        // locale.
                        first.uppercase(Locale.getDefault())
                    }
                    null -> null
                    else -> {
                        throw IllegalArgumentException("toUpperCase() must be string: $first")
                    }
                }
            }
        }

        @JvmField
        val TO_LOWER_CASE: BuiltinFunction = object : BuiltinFunction("toLowerCase", 1) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): String? {
                return when (first) {
                    is String -> {
                        // Also depends on the default locale, like toUpperCase, and a null input
                        // returns null.
                        first.lowercase(Locale.getDefault())
                    }
                    null -> null
                    else -> {
                        throw IllegalArgumentException("toLowerCase() must be string: $first")
                    }
                }
            }
        }

        @JvmField
        val SPLIT: BuiltinFunction = object : BuiltinFunction("split", 2) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Array<String>? {
                // The separator is a regular expression. A null separator throws, while a null
                // subject returns null.
                return when (second) {
                    is String -> {
                        when (first) {
                            is String -> {
                                // Limit 0 keeps all pieces, and then trailing empty strings are
                                // removed. So split("a,b,,", ",") gives ["a", "b"], and
                                // split("a.b", ".") gives an empty array because "." matches every
                                // character.
                                Regex(second).split(first, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                            }
                            null -> null
                            else -> {
                                throw IllegalArgumentException("split() must be string: $first")
                            }
                        }
                    }
                    else -> {
                        throw IllegalArgumentException("split() must be string: $second")
                    }

                }
            }
        }

        @JvmField
        val REPLACE: BuiltinFunction = object : BuiltinFunction("replace", 3) {
            override fun invoke(context: EvalContext?, vararg args: Any?): String? {
                val first = args[0]
                // Only a String subject with String old and new values reaches the replacement. A
                // null subject returns null, and any other mix falls through to the exception
                // below.
                if (first is String) {
                    val oldValue = args[1]
                    if (oldValue is String) {
                        val newValue = args[2]
                        if (newValue is String) {
                            // The match is literal, not a regex, and every occurrence is replaced,
                            // so replace("a.a", ".", "-") gives "a-a".
                            return first.replace(oldValue, newValue)
                        }
                    }
                } else if(first == null) return null

                throw IllegalArgumentException("replace() must be string: ${args[0]}, ${args[1]}, ${args[2]}")
            }
        }

        @JvmField
        val REPLACE_ALL: BuiltinFunction = object : BuiltinFunction("replaceAll", 3) {
            override fun invoke(context: EvalContext?, vararg args: Any?): String? {
                // Same argument rules as replace, but the pattern is a regex and the replacement
                // may use group references such as $1.
                val first = args[0]
                if (first is String) {
                    val regex = args[1]
                    if (regex is String) {
                        val newValue = args[2]
                        if (newValue is String) {
                            // For example, replaceAll("a1b22", "[0-9]+", "#") gives "a#b#",
                            // because each run of digits is one match.
                            return Regex(regex).replace(first, newValue)
                        }
                    }
                } else if(first == null) return null

                throw IllegalArgumentException("replaceAll() must be string: ${args[0]}, ${args[1]}, ${args[2]}")
            }
        }

        @JvmField
        val WHILE: BuiltinFunction = object : BuiltinFunction("while", 2) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
                // Both the condition and the body must be RpnExpression blocks so that they can be
                // evaluated again on every pass.
                if (first is RpnExpression && second is RpnExpression) {
                    var last: Any? = null
                    // The condition is evaluated again before each pass, and only the latest body
                    // value is kept. If the condition fails at the start, the body never runs and
                    // null is returned.
                    while (first.evaluate(context, "while()").isTrue()) {
                        last = second.evaluate(context, "while{}")
                    }
                    return last
                }

                throw IllegalArgumentException("while() arg must be a block")
            }
        }

        @JvmField
        val TO_STRING: BuiltinFunction = object : BuiltinFunction("toString", 1) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): String {
                // null becomes an empty string, and anything else uses its own toString.
                return first?.toString() ?: ""
            }
        }

        @JvmField
        val TO_INT: BuiltinFunction = object : BuiltinFunction("toInt", 1) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Int {
                // Numbers are truncated toward zero (3.9 gives 3 and -3.9 gives -3), and booleans
                // map to 1 or 0. Any other value is parsed from its string, so "42" gives 42 while
                // "3.5" throws NumberFormatException.
                return when (first) {
                    null -> 0
                    is Number -> first.toInt()
                    is Boolean -> if(first) 1 else 0
                    else -> first.toString().toInt()
                }
            }
        }

        @JvmField
        val TO_DOUBLE: BuiltinFunction = object : BuiltinFunction("toDouble", 1) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Any {
                // Numbers widen to Double and booleans map to 1.0 or 0.0. Other values are parsed
                // from their string, so "2.5" gives 2.5 and "x" throws NumberFormatException. A
                // null input returns the Int 0.
                return when (first) {
                    null -> 0
                    is Number -> first.toDouble()
                    is Boolean -> if(first) 1.0 else 0.0
                    else -> first.toString().toDouble()
                }
            }
        }

        @JvmField
        val TO_BOOL: BuiltinFunction = object : BuiltinFunction("toBool", 1) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Boolean {
                return first.isTrue()
            }
        }

        @JvmField
        val TIME: BuiltinFunction = object : BuiltinFunction("time", 0) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Double {
                // Returns seconds since the epoch with a millisecond fraction, so 1500 ms gives
                // 1.5.
                return (System.currentTimeMillis() / 1000.0)
            }
        }

        @JvmField
        val PRINT: BuiltinFunction = object : BuiltinFunction("print", 1) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Int {
                return 1
            }
        }

        @JvmField
        val EVAL: BuiltinFunction = object : BuiltinFunction("eval", 1) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
                if (first is Evalable) {
                    // The block is evaluated in the caller's own context, so it sees the same
                    // variables and value.
                    return first.evaluate(context, "eval")
                } else {
                    throw IllegalArgumentException("eval() must be block: $first")
                }
            }
        }

        @JvmField
        val EVAL2: BuiltinFunction = object : BuiltinFunction("eval2", 2) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
                return if (first is Evalable) {
                    // Builds a fresh context that reuses the caller's variables, when present, and
                    // carries the second argument as its value. The context must be non-null, or
                    // the !! throws NullPointerException.
                    val ctx = EvalContext().also { newCtx ->
                        newCtx.value = context!!.value
                        context.variables?.let { newCtx.variables = it }
                        newCtx.value = second
                    }
                    // The second argument is set only on the new context, so the caller's context
                    // keeps its own value.
                    first.evaluate(ctx, "eval2")
                } else {
                    throw IllegalArgumentException("eval2() must be block: $first")
                }
            }
        }

        @JvmField
        val IF: BuiltinFunction = object : BuiltinFunction("if", 3) {
            override fun invoke(context: EvalContext?, vararg args: Any?): Any? {
                // Only the chosen branch is evaluated, so side effects in the other block never
                // run. A branch that is not Evalable is returned as is, so if(cond, 1, 2) yields
                // the plain 1 or 2.
                return if (args[0].isTrue()) {
                    args[1].let {
                        if (it is Evalable) it.evaluate(
                            context,
                            "if"
                        ) else it
                    }
                } else {
                    args[2].let {
                        if (it is Evalable) it.evaluate(
                            context,
                            "if.else"
                        ) else it
                    }
                }
            }
        }

        @JvmField
        val COALESCE: BuiltinFunction = object : BuiltinFunction("coalesce", 2) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
                // Only null counts as missing: coalesce(0, 5) gives 0, and coalesce("", 5) gives
                // "".
                return if (first != null) first else second
            }
        }

        @JvmField
        val COMPARE_VERSION: BuiltinFunction = object : BuiltinFunction("compareVersion", 2) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Int {
                // Null sorts below any value: (x, null) gives 1, (null, x) gives -1 and (null,
                // null) gives 0. Two strings go to VersionComparator, and any other non-null pair
                // throws.
                return if (first != null) if (second != null) when {
                    first is String && second is String -> {
                        VersionComparator.compareVersions(first, second)
                    }
                    else -> {
                        throw IllegalArgumentException("compareVersion $first,$second is not supported")
                    }
                } else 1 else if (second != null) -1 else 0
            }
        }

        @JvmField
        val RANDOM: BuiltinFunction = object : BuiltinFunction("random", 1) {
            override fun apply(context: EvalContext?, first: Any?, second: Any?): Int {
                // The bound must be an Int, and a Double or null argument fails the cast. nextInt
                // returns a value from 0 up to bound minus 1, so random(6) gives 0 to 5, and a
                // bound of 0 or less throws IllegalArgumentException.
                val bound = first as Int
                // The generator is created on first use, seeded with the current time, and then
                // reused by every later call.
                if(randomGenerator == null) randomGenerator = Random(System.currentTimeMillis())
                return randomGenerator!!.nextInt(bound)
            }
        }

        /**
         * Shared by all random() calls. Assigning a seeded Random here beforehand makes the
         * sequence repeatable.
         */
        @JvmField
        var randomGenerator: Random? = null
    }
}
