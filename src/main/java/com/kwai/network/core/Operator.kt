/*
 * Defines the operator table of a small expression evaluator. Each operator carries its symbol,
 * precedence, an associativity code, an operand count and flags, and apply computes its result
 * from already evaluated operands. Comparisons, NOT, AND and OR return Int 1 or 0 rather than
 * Boolean. Arithmetic stays Int when both sides are Int and otherwise widens to Double. Grouping
 * and separator tokens and the ternary else throw if applied, and ASSIGN writes through a JsonNode
 * reference.
 */
package com.kwai.network.core

import org.json.JSONException

abstract class Operator(val symbol: String, val precedence: Int, val associativity: Int, val argCount: Int, val flags: Int) {

    override fun toString(): String {
        return symbol
    }

    /**
     * @throws JSONException
     */
    @Throws(JSONException::class)
    abstract fun apply(context: EvalContext?, left: Any?, right: Any?): Any?

    abstract class ComparisonOperator(symbol: String, precedence: Int) : Operator(symbol, precedence, 1, 2, 0) {

        // Reduces the operands to a signed compare value plus an unordered flag, and compareResult
        // maps these to 1 or 0. Example: 2 < 2.5 takes the Number branch and compares 2.0 with
        // 2.5, giving -1, so LESS yields 1. Two Ints are compared directly, without conversion to
        // Double.
        override fun apply(context: EvalContext?, left: Any?, right: Any?): Any? {
            return if (left is Int && right is Int) {
                compareResult(left.compareTo(right), false)
            } else if (left is Number && right is Number) {
                val leftDoubleValue = left.toDouble()
                val rightDoubleValue = right.toDouble()
                // The NaN flag is passed on so that any comparison involving NaN gives 0, and !=
                // gives 1, whatever value compare holds.
                compareResult(leftDoubleValue.compareTo(rightDoubleValue), leftDoubleValue.isNaN() || rightDoubleValue.isNaN())
            } else if (left is String || right is String) {
                // When one side is a String, null sorts before any String: null < "a" gives 1.
                if (left == null) {
                    compareResult(-1, false)
                } else if (right == null) {
                    compareResult(1, false)
                } else if (left is String && right is String) {
                    compareResult(left.compareTo(right), false)
                } else {
                    // object compare
                    compareResult(-2, true)
                }
            } else if (left === right) {
                compareResult(0, false)
            } else {
                // Non-String operands that are not both numbers and not the same reference are
                // unordered. So 1 == null gives 0 and 1 != null gives 1.
                compareResult(-2, true)
            }
        }

        // Only the sign of compare matters; -2 is simply a negative value that goes with the
        // unordered flag.
        abstract fun compareResult(compare: Int, isNaN: Boolean): Any?
    }

    abstract class ArithmeticOperator(symbol: String, precedence: Int) : Operator(symbol, precedence, 1, 2, 0) {
        override fun apply(context: EvalContext?, left: Any?, right: Any?): Any? {
            // Null operands count as 0, so null + 3 gives 3 and null - null gives 0. Mixed Int and
            // Double widen: 1 + 2.5 gives 3.5.
            val l = if (left != null) left else 0
            val r = if (right != null) right else 0
            if (l is Number && r is Number) {
                return if (l is Int && r is Int) {
                    applyInt(context, l, r)
                } else {
                    applyDouble(context, l.toDouble(), r.toDouble())
                }
            }
            throw ArithmeticException("arithmetic op $symbol not supported on $l and $r")
        }

        abstract fun applyInt(context: EvalContext?, left: Int, right: Int): Int
        abstract fun applyDouble(context: EvalContext?, left: Double, right: Double): Double
    }

    companion object {

        val MULTIPLY = object : ArithmeticOperator("*", 13) {
            override fun applyInt(context: EvalContext?, left: Int, right: Int): Int {
                // Int overflow wraps without widening to Double: 65536 * 65536 gives 0.
                return left * right
            }

            override fun applyDouble(context: EvalContext?, left: Double, right: Double): Double {
                return left * right
            }
        }

        val DIVIDE = object : ArithmeticOperator("/", 13) {
            override fun applyInt(context: EvalContext?, left: Int, right: Int): Int {
                // Int division truncates toward zero (7 / 2 is 3) and throws ArithmeticException
                // on a zero divisor. The Double form gives Infinity or NaN instead.
                return left / right
            }

            override fun applyDouble(context: EvalContext?, left: Double, right: Double): Double {
                return left / right
            }
        }

        val MODULO = object : ArithmeticOperator("%", 13) {
            override fun applyInt(context: EvalContext?, left: Int, right: Int): Int {
                // The result takes the sign of the left operand: -7 % 3 is -1. A zero Int divisor
                // throws ArithmeticException.
                return left % right
            }

            override fun applyDouble(context: EvalContext?, left: Double, right: Double): Double {
                return left % right
            }
        }

        val ADD = object : ArithmeticOperator("+", 12) {
            // When either side is a String, concatenation replaces arithmetic: "a" + 1 gives "a1".
            // A null side drops out, so null + "a" and "a" + null both give "a", never "anull".
            override fun apply(context: EvalContext?, left: Any?, right: Any?): Any? {
                return if (left is String || right is String) {
                    when {
                        left == null -> right
                        right != null -> left.toString() + right.toString()
                        else -> left
                    }
                } else super.apply(context, left, right)
            }

            override fun applyInt(context: EvalContext?, left: Int, right: Int): Int {
                return left + right
            }

            override fun applyDouble(context: EvalContext?, left: Double, right: Double): Double {
                return left + right
            }
        }

        val SUBTRACT = object : ArithmeticOperator("-", 12) {
            override fun applyInt(context: EvalContext?, left: Int, right: Int): Int {
                return left - right
            }

            override fun applyDouble(context: EvalContext?, left: Double, right: Double): Double {
                return left - right
            }
        }

        val NOT = object : Operator("!", 14, 2, 1, 0) {
            override fun apply(context: EvalContext?, left: Any?, right: Any?): Any? {
                // The single operand arrives in left. Non-zero numbers, non-empty strings, true
                // and any other non-null object are truthy.
                val truthy = when (left) {
                    is Int -> left != 0
                    is Number -> left.toDouble() != 0.0
                    is String -> left.length > 0
                    is Boolean -> left
                    null -> false
                    else -> true
                }
                // The result is an Int: !"" gives 1 and !5 gives 0.
                return if (truthy) 0 else 1
            }
        }

        /** Unary minus, as tight as "!": "-$.a * 2" negates $.a only. */
        val NEGATE = object : Operator("-", 14, 2, 1, 0) {
            override fun apply(context: EvalContext?, left: Any?, right: Any?): Any? {
                // Computed as 0 - x through SUBTRACT, so -null gives 0, an Int stays Int and a
                // String operand throws ArithmeticException.
                return SUBTRACT.apply(context, 0, left)
            }
        }

        val LESS = object : ComparisonOperator("<", 10) {
            override fun compareResult(compare: Int, isNaN: Boolean): Any? {
                // The unordered flag makes every ordered comparison false, whatever compare says.
                return if (!isNaN && compare < 0) 1 else 0
            }
        }

        val LESS_EQUAL = object : ComparisonOperator("<=", 10) {
            override fun compareResult(compare: Int, isNaN: Boolean): Any? {
                return if (!isNaN && compare <= 0) 1 else 0
            }
        }

        val GREATER = object : ComparisonOperator(">", 10) {
            override fun compareResult(compare: Int, isNaN: Boolean): Any? {
                return if (!isNaN && compare > 0) 1 else 0
            }
        }

        val GREATER_EQUAL = object : ComparisonOperator(">=", 10) {
            override fun compareResult(compare: Int, isNaN: Boolean): Any? {
                return if (!isNaN && compare >= 0) 1 else 0
            }
        }

        val EQUAL = object : ComparisonOperator("==", 9) {
            override fun compareResult(compare: Int, isNaN: Boolean): Any? {
                return if (!isNaN && compare == 0) 1 else 0
            }
        }

        val NOT_EQUAL = object : ComparisonOperator("!=", 9) {
            override fun compareResult(compare: Int, isNaN: Boolean): Any? {
                // This is the only comparison that is true for unordered operands: NaN != NaN
                // gives 1.
                return if (isNaN || compare != 0) 1 else 0
            }
        }

        val AND = object : Operator("&&", 5, 1, 2, 0) {
            // Both operands arrive already evaluated; the early return only skips judging the
            // right one. Truthiness follows the same rules as NOT, so "abc" && 0.0 gives 0.
            override fun apply(context: EvalContext?, left: Any?, right: Any?): Any? {
                val l = when (left) {
                    is Int -> left != 0
                    is Number -> left.toDouble() != 0.0
                    is String -> left.length > 0
                    is Boolean -> left
                    null -> false
                    else -> true
                }
                if (!l) {
                    return 0
                }
                val r = when (right) {
                    is Int -> right != 0
                    is Number -> right.toDouble() != 0.0
                    is String -> right.length > 0
                    is Boolean -> right
                    null -> false
                    else -> true
                }
                return if (r) 1 else 0

            }
        }

        val OR = object : Operator("||", 4, 1, 2, 0) {
            override fun apply(context: EvalContext?, left: Any?, right: Any?): Any? {
                // The result is normalised to 1 or 0 rather than returning the truthy operand
                // itself: "x" || 5 gives 1.
                val l = when (left) {
                    is Int -> left != 0
                    is Number -> left.toDouble() != 0.0
                    is String -> left.length > 0
                    is Boolean -> left
                    null -> false
                    else -> true
                }
                if (l) {
                    return 1
                }
                val r = when (right) {
                    is Int -> right != 0
                    is Number -> right.toDouble() != 0.0
                    is String -> right.length > 0
                    is Boolean -> right
                    null -> false
                    else -> true
                }
                return if (r) 1 else 0

            }
        }

        val TERNARY_IF = object : Operator("?", 3, 2, 1, 0) {
            override fun apply(context: EvalContext?, left: Any?, right: Any?): Any? {
                // Returns the condition unchanged and, with argCount 1, takes only that one
                // operand.
                return left
            }
        }

        val TERNARY_ELSE = object : Operator(":", 2, 1, 3, 0) {
            override fun apply(context: EvalContext?, left: Any?, right: Any?): Any? {
                // Applying TERNARY_ELSE throws, even though it declares three operands, so a
                // branch is never picked by calling apply on it.
                throw IllegalStateException("not supposed to call")
            }
        }

        /**
         * Lowest operator precedence, so the whole right side is evaluated before assignment;
         * FLAG_SETVAL asks for the left side as a reference. Right-associative, so $.a = $.b = 1
         * sets both.
         */
        val ASSIGN = object : Operator("=", 1, 2, 2, FLAG_SETVAL) {
            override fun apply(context: EvalContext?, left: Any?, right: Any?): Any? {
                // Any operand other than a JsonNode throws IllegalArgumentException.
                if (left !is JsonNode) {
                    throw IllegalArgumentException("setval must be Ref")
                }
                left.assign(context, right);
                // Returning right rather than the reference makes the value of the whole
                // expression the assigned value.
                return right
            }
        }

        /**
         * Structural tokens sit below every applicable operator: precedence 0 here and -1 for
         * braces and semicolon, against 1 for ASSIGN. Applying any of them throws
         * IllegalStateException.
         */
        val LEFT_PAREN = object : Operator("(", 0, 0, 0, 0) {
            override fun apply(context: EvalContext?, left: Any?, right: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }

        val RIGHT_PAREN = object : Operator(")", 0, 0, 0, 0) {
            override fun apply(context: EvalContext?, left: Any?, right: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }

        val COMMA = object : Operator(",", 0, 1, 0, 0) {
            override fun apply(context: EvalContext?, left: Any?, right: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }

        val LEFT_BRACE = object : Operator("{", -1, 0, 0, 0) {
            override fun apply(context: EvalContext?, left: Any?, right: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }

        val RIGHT_BRACE = object : Operator("}", -1, 0, 0, 0) {
            override fun apply(context: EvalContext?, left: Any?, right: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }

        val SEMICOLON = object : Operator(";", -1, 0, 0, 0) {
            override fun apply(context: EvalContext?, left: Any?, right: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }

        /**
         * Bit value 4 in flags; ASSIGN is the only operator shown that sets it.
         */
        const val FLAG_SETVAL: Int = 4
    }
}
