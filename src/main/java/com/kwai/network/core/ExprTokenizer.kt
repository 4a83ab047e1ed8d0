/*
 * Splits the range [start, end) of an expression string into tokens, one per nextToken call. A
 * token is an Int or Double literal, a quoted String, an Operator, or a name. A name resolves
 * first to a registered operator or function and otherwise to a reference from the
 * ExpressionFactory's lookups. The tokenizer keeps the position and the last token it returned;
 * that last token decides whether '-' is a sign or a subtraction. reset steps back over one token,
 * and toString shows the text around the cursor for error messages.
 */
package com.kwai.network.core

class ExprTokenizer( private val src: String, private val start: Int, private val end: Int, private val tokenFactory: ExpressionFactory) {
    private val chars: CharArray
    private var pos : Int
    /**
     * Position where the current nextToken call began; -1 once reset has used it, so only one step
     * back is possible.
     */
    private var mark : Int
    /**
     * Null at the start and after reset, so a '-' that follows is read as a sign.
     */
    var lastToken : Any? = null
    val source: String get() = src
    val position: Int get() = pos
    init {
        this.chars = src.toCharArray()
        this.pos = this.start
        this.mark = -1
    }

    /**
     * A dotless name such as "max" is looked up among the operators and functions by name first. A
     * dotted name, or any name not found there, goes to the factory's reference lookups. An
     * unknown name comes back as IllegalArgumentException, with the surrounding text added to the
     * message.
     */
    fun resolveSymbol(builder: StringBuilder?, dotIndex: Int): Any? {
        val name = builder.toString()
        if (dotIndex == -1) {
            val op: Operator? = tokenFactory.opsByName.get(builder.toString())
            if (op != null) {
                return op
            }
        }
        try {
            return tokenFactory.resolveRef(name)
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException(e.message + ": " + this)
        }
    }

    /**
     * Returns null at the end of the range. A token that stops at a delimiter leaves pos on that
     * delimiter, so the next call reads it again.
     */
    fun nextToken(): Any? {
        var builder: StringBuilder? = null
        var nameBuilder: StringBuilder? = null
        var strBuilder: StringBuilder? = null
        var dotIndex = -1
        mark = pos

        outer@
        while (pos < end) {
            val ch = chars[pos]
            if (builder == null && nameBuilder == null && strBuilder == null) {
                if (ch in '0'..'9' || ch == '.') {
                    builder = StringBuilder().apply { append(ch) }
                } else if (ch == ' ' || ch == '\t' || ch == '\n' || ch == '\r') {
                    // whitespace is skipped
                } else if (ch in 'a'..'z' || ch == '_' || ch in 'A'..'Z' || ch == '$') {
                    nameBuilder = StringBuilder().apply { append(ch) }
                } else if (ch == '"') {
                    strBuilder = StringBuilder()
                } else {
                    if (ch == '-') {
                        val lastToken = lastToken
                        // '-' is a sign at the start or after any operator except ')'. So "2*-3"
                        // reads -3, while "(1)-3" is a subtraction. Before anything but a digit or
                        // '.', as in "-$.a" or "-(1)", it negates what follows.
                        if (lastToken == null || (lastToken is Operator && lastToken != Operator.RIGHT_PAREN)) {
                            // A missing next character counts as 0, so a trailing "-" becomes
                            // NEGATE.
                            val next = if (pos + 1 < end) chars[pos + 1] else 0.toChar()
                            if (next !in '0'..'9' && next != '.') {
                                pos++; this.lastToken = Operator.NEGATE; return Operator.NEGATE
                            }
                            builder = StringBuilder().apply { append(ch) }
                            pos++
                            continue
                        }
                    }

                    val ch2 = (if (pos + 1 < end) chars[pos + 1] else 0.toChar())

                    // A char followed by '=' that is not one of these four, as in "+=", falls
                    // through and is read as a single character.
                    if (ch2 == '=') {
                        when (ch) {
                            '!' -> {
                                pos += 2; lastToken = Operator.NOT_EQUAL; return lastToken
                            }

                            '<' -> {
                                pos += 2; lastToken = Operator.LESS_EQUAL; return lastToken
                            }

                            '=' -> {
                                pos += 2; lastToken = Operator.EQUAL; return lastToken
                            }

                            '>' -> {
                                pos += 2; lastToken = Operator.GREATER_EQUAL; return lastToken
                            }
                        }
                    } else if (ch == '&' && ch2 == '&') {
                        pos += 2; lastToken = Operator.AND; return lastToken
                    } else if (ch == '|' && ch2 == '|') {
                        pos += 2; lastToken = Operator.OR; return lastToken
                    }

                    // Characters with a code beyond the table, or with no operator of their own,
                    // are a syntax error.
                    if (ch.code < tokenFactory.charOps.size) {
                        val op: Operator? = tokenFactory.charOps[ch.code]
                        if (op != null) {
                            pos++; lastToken = op; return op
                        }
                    }

                    throw IllegalArgumentException("syntax error: $this")
                }
            } else if (builder != null) {
                // The number ends at the first char that is neither a digit nor '.'. For "3.25+"
                // the '.' sets dotIndex and "3.25" becomes a Double, while "12+" yields the Int
                // 12.
                if (ch !in '0'..'9' ) {
                    if (ch != '.') {
                        var o: Any? = null
                        val s: String = builder.toString()
                        // A dotless literal too big for Int, such as "99999999999", fails toInt
                        // and is returned as a Double.
                        if (dotIndex == -1) {
                            try {
                                o = s.toInt()
                            } catch (ex: NumberFormatException) {
                            }
                        }
                        if (o == null) {
                            o = s.toDouble()
                        }
                        lastToken = o
                        return o
                    }
                    dotIndex = builder.length
                }
                builder.append(ch)
            } else if (strBuilder != null) {
                if (ch == '\\') {
                    val ch3 = if (pos + 1 < end) chars[pos + 1] else 0.toChar()
                    if (ch3 == 'n') {
                        strBuilder.append('\n')
                    } else if (ch3 == '\\') {
                        strBuilder.append('\\')
                    } else if (ch3 == '"') {
                        strBuilder.append('"')
                    } else if (ch3 == '\'') {
                        strBuilder.append('\'')
                    } else if (ch3 == 't') {
                        strBuilder.append('\t')
                    } else if (ch3 == 'r') {
                        strBuilder.append('\r')
                    } else if (ch3 == 'b') {
                        strBuilder.append('\b')
                    } else if (ch3 == 'f') {
                        strBuilder.append('\u000C')
                    } else if (ch3 == 'u') {
                        if (pos + 5 < end) {
                            try {
                                val code = src.substring(pos + 2, pos + 6).toInt(16)
                                strBuilder.append(code.toChar())
                                // the four hex digits; the 'u' is skipped together with every other escape below
                                pos += 4
                            } catch (ex: NumberFormatException) {
                                throw IllegalArgumentException("unicode error: $this")
                            }
                        } else {
                            throw IllegalArgumentException("unicode error: $this")
                        }
                    } else {
                        throw IllegalArgumentException("unicode error: $this")
                    }
                    // Skips the escaped character; the loop's pos++ then moves past it.
                    pos++
                } else if (ch == '"') {
                    pos++
                    lastToken = strBuilder.toString()
                    return lastToken
                } else {
                    strBuilder.append(ch)
                }
            } else {
                // Names continue with letters, digits, '_', '$' and '.', so "$.a.b" is one name.
                val isDigitOrLower = ch in '0'..'9' || ch in 'a'..'z'
                val isSymbolStart = '_' == ch || (ch in 'A'..'Z' || ch == '$')
                if ((isDigitOrLower || isSymbolStart)) {
                    if (nameBuilder != null) {
                        nameBuilder.append(ch)
                    }
                } else if (ch != '.') {
                    break@outer
                } else {
                    // Records where the last '.' sits; any dot makes resolveSymbol skip the
                    // operator lookup.
                    dotIndex = nameBuilder?.length?:0
                    if (nameBuilder != null) {
                        nameBuilder.append(ch)
                    }
                }
            }
            pos++
        }

        if (builder != null) {
            var o: Any? = null
            val s: String = builder.toString()
            if (dotIndex == -1) {
                try {
                    o = s.toInt()
                } catch (ignored: NumberFormatException) {
                }
            }
            if (o == null) {
                o = s.toDouble()
            }
            lastToken = o
            return o
        }

        if (strBuilder != null) {
            throw IllegalArgumentException("string not closed: $this")
        }

        if (nameBuilder != null) {
            val o = resolveSymbol(nameBuilder, dotIndex)
            lastToken = o
            return o
        }

        // Nothing but whitespace remained.
        lastToken = null
        return null
    }

    /**
     * Rewinds to where the last nextToken started, so the last token can be read again. A second
     * reset without a new nextToken throws.
     */
    fun reset() {
        if (mark == -1) {
            throw IllegalStateException()
        }
        pos = mark
        mark = -1
        lastToken = null
    }

    /**
     * Takes up to 30 characters on each side of the cursor, stopping at ';', '{' or '}', and marks
     * the cursor with '^'. For "a + b" at pos 2 this gives "a ^+ b".
     */
    override fun toString(): String {
        var windowEnd = pos
        if (windowEnd > start) --windowEnd

        val minStart = Math.max(windowEnd - 30, start)
        var windowStart = windowEnd
        while (windowStart > minStart) {
            val ch = chars[windowStart - 1]
            if (ch == ';' || ch == '{' || ch == '}') break
            --windowStart
        }

        val maxEnd = Math.min(windowEnd + 30, end)
        while (windowEnd < maxEnd) {
            val ch = chars[windowEnd]
            if (ch == ';' || ch == '{' || ch == '}') {
                ++windowEnd
                break
            }
            ++windowEnd
        }

        val s = StringBuilder().append(src.substring(windowStart, pos)).append("^")
            .append(src.substring(pos, windowEnd)).toString()
        // Trims control characters and spaces from both ends, moving in from the left first and
        // then from the right.
        var startIndex = 0
        var endIndex = s.length - 1

        var state = 0
        while (startIndex <= endIndex) {
            val checked = if (state == 0) s[startIndex] else s[endIndex]
            val empty = checked <= ' '
            if (state == 0) {
                if (empty) ++startIndex else state = 1
            } else {
                if (!empty) {
                    break
                }
                endIndex--
            }
        }
        return s.subSequence(startIndex, endIndex + 1).toString()
    }
}
