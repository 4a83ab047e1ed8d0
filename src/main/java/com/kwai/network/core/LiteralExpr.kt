/*
 * Constant expression nodes looked up by exact name in a shared registry that is seeded with null,
 * nil, true and false; both null and nil evaluate to null.
 */
package com.kwai.network.core

import java.util.HashMap

class LiteralExpr(name: String, @JvmField val value: Any?) :
    JsonNode(name) {

    override fun evaluate(ctx: EvalContext?, input: Any?): Any? {
        return value
    }

    companion object {
        @JvmField
        val instance: JsonLookup = object : JsonLookup {
            /**
             * 此处检索表达式
             */
            override fun find(name: String): JsonNode? {
                return literals[name]
            }

            override fun priority(): Int {
                return 5
            }
        }

        /**
         * This map must stay declared above the init block that registers the constants, or
         * registering would hit an uninitialized map.
         */
        @JvmField
        val literals = HashMap<String, LiteralExpr>()

        // 系统常量
        @JvmField
        val NULL = LiteralExpr("null", null)

        @JvmField
        val NIL = LiteralExpr("nil", null)

        @JvmField
        val TRUE = LiteralExpr("true", true)

        @JvmField
        val FALSE = LiteralExpr("false", false)

        init {
            register(NULL)
            register(NIL)
            register(TRUE)
            register(FALSE)
        }

        /**
         * A later literal with the same name replaces the earlier one.
         */
        fun register(literal: LiteralExpr) {
            literals.put(literal.name, literal)
        }
    }
}
