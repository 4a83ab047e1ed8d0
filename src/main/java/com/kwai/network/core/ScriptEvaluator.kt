/*
 * Evaluates a condition script against one data object and collects evidence in a shared
 * resultJson. evaluateScript parses the script with an expression engine whose custom ops each
 * receive this evaluator. findValue resolves dotted paths on the data and records every value it
 * reads into resultJson, and checkRule merges rule failures into it. The same resultJson object
 * goes into every ScriptResult, so it holds everything this instance has recorded so far.
 */
package com.kwai.network.core

import com.kwai.network.library.datamonitor.bean.CheckPointRuleMap
import org.json.JSONObject

internal class ScriptEvaluator(
    private val originData: Any?,
    private val commonRules: HashMap<String, CheckPointRuleMap>?                   ,
    private val onErrorDetected: ((dataType: String, errJSON: JSONObject, expJSON: JSONObject) -> Unit)?
) {

    private val resultJson = JSONObject()
    /**
     * The engine is created only when evaluateScript first needs a tokenizer, so an empty script
     * never builds it.
     */
    private val engineLazy: Lazy<ExpressionFactory> = lazy {

        ExpressionFactory(ExpressionFactory.defaultFactory).apply {
            addOp(LogOp("log", 1, this@ScriptEvaluator))
            addOp(VisitOp("visit", 1, this@ScriptEvaluator))
            addOp(CallOnOp("callOn", 2, this@ScriptEvaluator))
            addOp(IsNullOrEmptyOp("isNullOrEmpty", 1, this@ScriptEvaluator))
            addOp(RecordOp("record", 2, this@ScriptEvaluator))
            addOp(CheckByRuleOp("checkByRule", 2, this@ScriptEvaluator))
            addOp(IsTimeNotValidOp("isTimeNotValid", 2, this@ScriptEvaluator))
            addOp(ContainsOp("contains", 2, this@ScriptEvaluator))
            addOp(IsUrlNotValidOp("isUrlNotValid", 1, this@ScriptEvaluator))
        }
    }

    fun evaluateScript(jsScript: String?): ScriptResult {
        resultJson.put("script", jsScript)
        // A null or empty script counts as a match.
        if (jsScript.isNullOrEmpty()) {
            AdLogger.info("ConditionScript", "not set jsScript so as success")
            return ScriptResult.ResultMatch(resultJson)
        }
        val ctx = EvalContext()
        ctx.data = originData
        val tokenizer = ExprTokenizer(jsScript, 0, jsScript.length, engineLazy.value)
        try {
            val value = RpnExpression.PARSER.parse(tokenizer, "eval").evaluate(ctx, "eval")
            // Only the integer 1 or Boolean true counts as a match; any other value, such as 0,
            // false or null, is a mismatch.
            val result = value == 1 || value == true
            return if (result) {
                AdLogger.info("ConditionScript", "script:$jsScript result match")
                ScriptResult.ResultMatch(resultJson)
            } else {
                AdLogger.info("ConditionScript", "script:$jsScript misMatch")
                ScriptResult.ResultMismatch(resultJson)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AdLogger.error("ConditionScript", "executeNeoDsl $e")
            return ScriptResult.ResultMatch(resultJson)
        }
    }

    /**
     * Returns true when the value at the path is missing, not a String, empty, or neither an HTTP
     * nor an HTTPS URL according to isHttpUrl and isHttpsUrl.
     */
    fun isUrlNotValid(path: Any?): Boolean {
        val pathStr = path as? String ?: ""
        val url = findValue(pathStr) as? String
        return if (url == null) {
            return true
        } else if (url.isEmpty()) {
            return true
        } else {
            return !url.isHttpUrl() && !url.isHttpsUrl()
        }
    }

    /**
     * Both arguments are paths whose values must be Long timestamps compared with
     * System.currentTimeMillis. For example, start 1000 and end 2000 give false at now 1500 and
     * true at now 2500. A missing or non-Long value gives true.
     */
    internal fun isTimeNotValid(start: Any?, end: Any?): Boolean {
        val startStr = start as? String ?: ""
        val endStr = end as? String ?: ""
        val startTime = findValue(startStr) as? Long
        if (startTime != null) {
            val endTime = findValue(endStr) as? Long
            if (endTime != null) {
                val currentTimeMillis = System.currentTimeMillis()
                return startTime > currentTimeMillis || endTime < currentTimeMillis
            }
        }
        return true
    }

    /**
     * rule is a path into the data and path is a key into commonRules. The result is true only
     * when the target is non-empty, a rule exists for path and DataConditionParser returns a
     * non-empty result, which is merged into resultJson; every other case gives false.
     */
    internal fun checkRule(rule: Any?, path: Any?): Boolean {
        val pathStr = path as? String ?: ""
        val ruleStr = rule as? String ?: ""
        val target = findValue(ruleStr)
        if (!target.isEmptyValue()) {
            commonRules ?: return false
            commonRules[pathStr]?.let {
                val checkResult = DataConditionParser(null, commonRules).parseDataObject(
                    o = target,
                    checkPointRuleMap = it
                )
                if (checkResult.length() != 0) {
                    SdkUtils.addAll(resultJson, checkResult)
                    return true
                }
            }
        }

        return false
    }

    fun Any?.isEmptyValue(): Boolean {
        // A String containing a dot is treated as a path and resolved, and recorded, through
        // findValue; "a.b" is looked up while "abc" is judged as text. Other values are judged as
        // they are, so a zero Long or Int and empty collections count as empty.
        val anyStr = if (this is String && this.contains(".")) {
            findValue(this)
        } else {
            this
        }

        return when (anyStr) {
            null -> true
            is String -> {
                anyStr.isEmpty()
            }

            is List<*> -> {
                anyStr.isEmpty()
            }

            is Map<*, *> -> {
                anyStr.isEmpty()
            }

            is Set<*> -> {
                anyStr.isEmpty()
            }

            is Long -> anyStr == 0L
            is Int -> anyStr == 0
            else -> false
        }
    }

    /**
     * With record true, the default, the key is stored in resultJson with the value's toString, or
     * an empty string for null, replacing any earlier entry for that key.
     */
    fun findValue(key: String, record: Boolean = true): Any? {
        AdLogger.info("ConditionScript", "$key find value is start")
        val value = originData?.getNestedFieldValue(key)
        if (record) {
            resultJson.put(key, value?.toString() ?: "")
        }
        AdLogger.info("ConditionScript", "$key find value is " + value)
        return value
    }
}
