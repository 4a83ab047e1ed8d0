/*
 * Parses a token stream into a list of statements in reverse Polish notation, using a
 * shunting-yard pass, and evaluates them in order. Parser.parse reads statements until the input
 * ends or a right brace closes the block, skipping empty ones. parseStatement turns one statement
 * into postfix order and recurses into parse for a nested block opened by a left brace. evaluate
 * runs each statement with the given context and returns the last statement's value, or null when
 * the list is empty.
 */
package com.kwai.network.core

import java.util.Stack

class RpnExpression(
    val rpnList: List<RpnStatement>, src: String
) : Evalable {

    override fun evaluate(context: EvalContext?, input: Any?): Any? {
        var result: Any? = null
        // Earlier results are overwritten; only the last statement's value is returned.
        for (statement in rpnList) {
            result = statement.evaluate(context, statement)
        }
        return result
    }

    companion object {
        /**
         * JvmField exposes the shared parser to Java as a static field.
         */
        @JvmField
        val PARSER = Parser()
    }

    class Parser {
        /**
         * parentPos only labels positions in error messages; startLoc marks where this block's
         * source text begins.
         */
        fun parse(tokenReader: ExprTokenizer, parentPos: String?): RpnExpression {
            val startLoc = tokenReader.position
            val rpnList = ArrayList<RpnStatement>()
            while (true) {
                when (tokenReader.nextToken()) {
                    null -> break
                    // A right brace ends the block. When it closes a nested block, parseStatement
                    // pushed it back with reset, so it is consumed here.
                    Operator.RIGHT_BRACE -> break
                    Operator.SEMICOLON -> continue
                    else -> {
                        // Puts the token back so parseStatement sees the first token of the
                        // statement.
                        tokenReader.reset()
                        // For example, with parentPos "block" and two statements already parsed,
                        // the label is "block.block[2]"; with a null or empty parentPos it is
                        // "root[2]".
                        val expPos = if (parentPos != null && parentPos.isNotEmpty())
                            "$parentPos.block[" + rpnList.size + "]"
                        else
                            "root[" + rpnList.size + "]"
                        // parseStatement returns null for an empty statement, which is then
                        // skipped and not added.
                        rpnList.add(parseStatement(tokenReader, expPos) ?: continue)
                    }
                }
            }
            return RpnExpression(rpnList, tokenReader.source.substring(startLoc, tokenReader.position))
        }

        /**
         * Shunting-yard over one statement: operands go straight to rpn, while functions, left
         * parentheses and pending operators wait on the operators stack until precedence or a
         * closing parenthesis releases them. The statement ends at end of input, a semicolon or a
         * right brace.
         */
        private fun parseStatement(tokenReader: ExprTokenizer, expPos: String): RpnStatement? {
            val rpn = ArrayList<Any?>()
            val operators = Stack<Operator>()
            val start = tokenReader.position
            while (true) {
                when (val token = tokenReader.nextToken()) {
                    // End of input: flushes pending operators. A left parenthesis left on the
                    // stack means an unclosed one, and an operator with associativity 0 left there
                    // is a syntax error.
                    null -> {
                        while (! operators.isEmpty()) {
                            val op = operators.pop()
                            if (op == Operator.LEFT_PAREN) {
                                throw IllegalArgumentException("parentheses mismatched: $tokenReader ($expPos)")
                            } else if (op.associativity == 0) {
                                throw IllegalArgumentException("syntax error: $tokenReader ($expPos)")
                            } else {
                                rpn.add(op)
                            }
                        }
                        if (rpn.isNotEmpty()) {
                            // The trim removes leading and trailing spaces and control characters
                            // (codes up to 32) from the statement's source text.
                            return RpnStatement(rpn, tokenReader.source.substring(start, tokenReader.position).trim { it.code <= 32 })
                        }
                        return null
                    }
                    is Number -> rpn.add(token)
                    is String -> rpn.add(token)
                    is JsonNode -> rpn.add(token)
                    is Operator -> {
                        val operator = token
                        // Flag bit 1 marks a function, which waits on the stack until its closing
                        // parenthesis.
                        if (operator.flags and 1 != 0) {
                            // this is a function
                            operators.push(operator)
                        } else if (operator == Operator.COMMA) {
                            // A comma ends one argument: operators are popped back to the
                            // enclosing left parenthesis, and an empty stack means the comma is
                            // not inside any parentheses.
                            while (! operators.isEmpty() && operators.peek() != Operator.LEFT_PAREN) {
                                rpn.add(operators.pop())
                            }
                            if (operators.isEmpty()) {
                                throw IllegalArgumentException("comma misplaced or parentheses mismatched: $tokenReader ($expPos)")
                            }
                        } else if (operator == Operator.LEFT_PAREN) {
                            operators.push(operator)
                        } else if (operator == Operator.RIGHT_PAREN) {
                            while (! operators.isEmpty() && operators.peek() != Operator.LEFT_PAREN) {
                                rpn.add(operators.pop())
                            }
                            if (operators.isEmpty()) {
                                throw IllegalArgumentException("parentheses mismatched: $tokenReader ($expPos)")
                            }
                            // Drops the matching left parenthesis. If a function sits under it,
                            // that function goes to the output after its arguments, so max(a,b)
                            // becomes a b max.
                            operators.pop()
                            if (operators.isNotEmpty() && (operators.peek() as Operator).flags and 1 != 0) {
                                rpn.add(operators.pop())
                            }
                        } else if (token == Operator.SEMICOLON) {
                            break
                        } else if (token == Operator.RIGHT_BRACE) {
                            // Pushes the brace back so that the enclosing parse sees it and closes
                            // its block.
                            tokenReader.reset()
                            break
                        } else if (token == Operator.LEFT_BRACE) {
                            // The whole nested block is parsed and added to rpn as a single
                            // RpnExpression operand.
                            rpn.add(PARSER.parse(tokenReader, "block"))
                        } else {
                            // Operators that take no arguments are output at once, like operands.
                            if (operator.argCount == 0) {
                                rpn.add(operator)
                            } else {
                                while (! operators.isEmpty()) {
                                    val opOnStack = operators.peek() as Operator
                                    val moveOp: Boolean
                                    // Associativity 1 pops operators of equal or higher
                                    // precedence, so two such operators of equal precedence in a -
                                    // b + c give a b - c +. Associativity 2 pops only higher
                                    // precedence, so chains of equal precedence group from the
                                    // right, as in a b c ^ ^.
                                    if (operator.associativity == 1 && operator.precedence <= opOnStack.precedence) {
                                        moveOp = true
                                    } else if (operator.associativity == 2 && operator.precedence < opOnStack.precedence) {
                                        moveOp = true
                                    } else {
                                        moveOp = false
                                    }
                                    if (moveOp) {
                                        rpn.add(operators.pop())
                                    } else {
                                        break
                                    }
                                }
                                operators.push(operator)
                            }
                        }
                    }
                    else -> throw IllegalArgumentException("unknown token $token: $tokenReader ($expPos)")
                }
            }
            // After a semicolon or right brace, the same flush and checks apply as at end of
            // input.
            while (! operators.isEmpty()) {
                val op = operators.pop()
                if (op == Operator.LEFT_PAREN) {
                    throw IllegalArgumentException("parentheses mismatched: $tokenReader ($expPos)")
                } else if (op.associativity == 0) {
                    throw IllegalArgumentException("syntax error: $tokenReader ($expPos)")
                } else {
                    rpn.add(op)
                }
            }
            // A statement with no tokens, such as one made of a bare semicolon, yields null.
            if (rpn.isNotEmpty()) {
                return RpnStatement(rpn, tokenReader.source.substring(start, tokenReader.position).trim { it.code <= 32 })
            }
            return null
        }

    }
}
