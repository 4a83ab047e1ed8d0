/*
 * Holds the operators and functions the tokenizer can recognise and the ordered reference lookups
 * it uses to resolve names. Single-character symbols are indexed by char code for direct lookup,
 * and every symbol is also kept by name. The copy constructor starts a new factory with the same
 * entries. defaultFactory registers the standard operators, the built-in functions and two
 * reference namespaces.
 */
package com.kwai.network.core

class ExpressionFactory() {

    // assume max ascii as 128
    val charOps: Array<Operator?> = arrayOfNulls(128 - 1)
    val opsByName: HashMap<String, Operator> = HashMap()
    /**
     * Kept sorted by priority; resolveRef asks them in this order.
     */
    private val refFactories: ArrayList<JsonLookup> = ArrayList<JsonLookup>()

    constructor(copyFrom: ExpressionFactory) : this() {
        System.arraycopy(copyFrom.charOps, 0, charOps, 0, charOps.size)
        opsByName.putAll(copyFrom.opsByName)
        refFactories.addAll(copyFrom.refFactories)
    }

    /**
     * The first lookup that returns a non-null node wins, and no match throws.
     */
    fun resolveRef(name: String): JsonNode {
        for (factory in refFactories) {
            val ref = factory.find(name)
            if (ref != null) return ref
        }

        throw IllegalArgumentException("unknown ref: $name")
    }

    fun addOp(op: Operator) {
        // A single-character symbol's code must be below charOps.size (127) or the store throws. A
        // symbol added again replaces the earlier operator.
        if (op.symbol.length == 1) charOps[op.symbol[0].toInt()] = op
        opsByName[op.symbol] = op
    }

    fun addRefFactories(vararg factory: JsonLookup) {
        factory.forEach {
            if (!refFactories.contains(it)) {
                refFactories.add(it)
            }
        }

        // Duplicates by equals are dropped, and the stable sort puts lower priority values first,
        // keeping insertion order among ties.
        val sortedFactories = refFactories.sortedWith(FactoryComparator)
        refFactories.clear()
        refFactories.addAll(sortedFactories)
    }

    companion object {
        private val FactoryComparator = Comparator<JsonLookup> { first, second ->
            first.priority().compareTo(second.priority())
        }
        @JvmField
        val defaultFactory: ExpressionFactory = ExpressionFactory().apply {
            arrayOf(
                Operator.ADD, Operator.SUBTRACT, Operator.DIVIDE, Operator.MULTIPLY, Operator.MODULO,
                Operator.NOT, Operator.LESS, Operator.LESS_EQUAL, Operator.GREATER, Operator.GREATER_EQUAL,
                Operator.EQUAL, Operator.NOT_EQUAL, Operator.AND, Operator.OR, Operator.ASSIGN,
                Operator.LEFT_PAREN, Operator.RIGHT_PAREN, Operator.COMMA, Operator.LEFT_BRACE,
                Operator.RIGHT_BRACE, Operator.SEMICOLON, Operator.TERNARY_IF, Operator.TERNARY_ELSE
            ).forEach { op ->
                if (op.symbol.length == 1) charOps[op.symbol[0].toInt()] = op
                opsByName[op.symbol] = op
            }

            // Builtin functions
            arrayOf(
                BuiltinFunction.MAX, BuiltinFunction.MIN, BuiltinFunction.ROUND, BuiltinFunction.CEIL, BuiltinFunction.FLOOR,
                BuiltinFunction.ABS, BuiltinFunction.IS_NAN,

                BuiltinFunction.CONTAINS, BuiltinFunction.STARTS_WITH, BuiltinFunction.ENDS_WITH,
                BuiltinFunction.TO_UPPER_CASE, BuiltinFunction.TO_LOWER_CASE, BuiltinFunction.SPLIT,
                BuiltinFunction.REPLACE, BuiltinFunction.REPLACE_ALL,

                BuiltinFunction.TO_STRING, BuiltinFunction.TO_INT, BuiltinFunction.TO_DOUBLE, BuiltinFunction.TO_BOOL,

                BuiltinFunction.TIME, BuiltinFunction.PRINT, BuiltinFunction.EVAL, BuiltinFunction.EVAL2, BuiltinFunction.IF, BuiltinFunction.COMPARE_VERSION,
                BuiltinFunction.COALESCE, BuiltinFunction.RANDOM
            ).forEach(::addOp)

            // References namespaces
            addRefFactories(
                LiteralExpr.instance,
                JsonPathExpr.factory
            )
        }
    }
}
