/*
 * Checks a data object against a set of scripted rules and gathers the matches as JSON.
 * parseDataObject splits a collection into its items. verifyData first decides by sampling and a
 * version range whether each rule runs, then runs its script through ScriptEvaluator. parseList
 * keys the results of the separate items by position. Each match is reported through the callback
 * and also merged into the returned object under its rule key, and ruleCache goes to every rule
 * evaluator.
 */
package com.kwai.network.core

import com.kwai.network.library.datamonitor.bean.CheckPointRuleMap
import org.json.JSONObject
import kotlin.math.max

class DataConditionParser(
    private val callback: ((ruleName: String, rule: JSONObject?, context: JSONObject) -> Unit)?,
    private val ruleCache: HashMap<String, CheckPointRuleMap>?
) {

    /**
     * 解析数据为json，如果类型是集合则集合里的每个元素都解析为json，最终返回以 "Object"+idx 为键合并的json
     * @return 校验结果
     */
    fun parseDataObject(o: Any?, checkPointRuleMap: CheckPointRuleMap, context: JSONObject? = null): JSONObject {
        val ret: JSONObject
        // Null data yields an empty result without running any rule.
        if (o == null) {
            ret = JSONObject()
        } else if (o is Collection<*>) {
            val arrayResult = ArrayList<JSONObject>()
            for (item in o) {
                AdLogger.info("ConditionDataParser", "start parseDataObject data:$item")
                val parseResult = verifyData(item, checkPointRuleMap, context)
                arrayResult.add(parseResult)
                AdLogger.info("ConditionDataParser", "end parseDataObject data:$item")
            }
            // The results of the collection items are combined by position.
            ret = parseList(arrayResult)
        } else {
            ret = verifyData(o, checkPointRuleMap, context)
        }
        return ret
    }

    /**
     * Evaluates every rule in checkPointRuleMap against one item and returns an object holding
     * only the matched rules, each under its rule key. Null data or an empty rule map gives an
     * empty object.
     */
    private fun verifyData(o: Any?, checkPointRuleMap: CheckPointRuleMap, context: JSONObject?): JSONObject {
        if (o == null) return JSONObject()

        val ruleValues = checkPointRuleMap.ruleMap ?: emptyMap()
        val rets: MutableList<JSONObject?> = ArrayList()

        for ((key, ruleValue) in ruleValues) {
            // When appendScript is set, it is evaluated on the item once per rule to build the
            // context passed to the callback. Its script field is dropped and the caller's context
            // is merged in; otherwise the caller's context is used as is.
            val ruleContext = if (checkPointRuleMap.appendScript.isNotEmpty()) {
                val contextEvaluator = ScriptEvaluator(o, null, null)
                val contextResult = contextEvaluator.evaluateScript(checkPointRuleMap.appendScript)
                val realContext = contextResult.json as JSONObject
                realContext.remove("script")
                SdkUtils.addAll(realContext, context)
                realContext
            } else {
                context
            }
            val script = ruleValue.script
            AdLogger.info("ConditionDataParser", "start verify:$o, script:$script")

            // 采样
            val baseRatio = ruleValue.ratio
            var checkVersion = true
            var notInVersionControl = false
            // A rule is checked only when a random draw is at most ratio: with ratio 0.3, a draw
            // of 0.2 runs the rule and a draw of 0.5 skips it.
            val hitSample = RandomUtil.random.nextFloat() <= baseRatio
            if (hitSample) {
                val curVersion = ""
                ruleValue.versionRange?.let {
                    val min = it.min
                    val max = it.max
                    // The rule is dropped when the version sorts below min or above max.
                    notInVersionControl = compareVersion(curVersion, min) < 0 || compareVersion(max, curVersion) < 0
                }
                if (notInVersionControl) {
                    checkVersion = false
                    AdLogger.info("ConditionDataParser", "$key not in version control")
                }
            } else {
                checkVersion = false
                AdLogger.info("ConditionDataParser", "$key not hit data monitor")
            }
            // Skipped rules add a null placeholder, which the merge below passes over.
            if (checkVersion.not()) {
                rets.add(null)
                continue
            }

            val startTime = System.currentTimeMillis()
            val parser = ScriptEvaluator(o, ruleCache, callback)
            val result = parser.evaluateScript(script)
            val refuse = ruleValue.refuse

            // A mismatching script result, or a rule flagged refuse, counts as no match and is not
            // reported.
            if (result is ScriptResult.ResultMismatch || refuse) {
                AdLogger.info("ConditionDataParser", "end verify MisMatch")
                rets.add(null)

            } else {
                val matchResult = JSONObject()
                val ret = JSONObject()
                val realResult = result.json
                // The match record holds the elapsed evaluation time in milliseconds, as a string,
                // and the script's JSON value. It goes to the callback before it is stored under
                // the rule key.
                ret.put("use_time", (System.currentTimeMillis() - startTime).toString())
                ret.put("script_value", realResult)
                AdLogger.info("ConditionDataParser", "end verify Match:$ret")
                callback?.invoke(key, ruleContext, ret)

                matchResult.put(key, ret)
                rets.add(matchResult)
            }

        }

        AdLogger.info("ConditionDataParser", "start mergeResult")
        val res: JSONObject = JSONObject()
        // Matches are merged in rule order into one object, and the nulls left by skipped or
        // unmatched rules are ignored.
        rets.forEach {
            if (it == null) return@forEach
            SdkUtils.addAll(res, it)
        }

        AdLogger.info("ConditionDataParser", "end mergeResult :$res")
        return res
    }

    /**
     * Keys each non-empty result by its position in the input. For three items where only the
     * second matched, the output is {Object1: ...}, so indices of dropped entries stay as gaps.
     */
    private fun parseList(list: List<JSONObject?>): JSONObject {
        val ret: JSONObject = JSONObject()
        for (i in list.indices) {
            val item = list[i]
            if (item == null) continue
            if (item.length() == 0) continue
            ret.put("Object$i", item)
        }
        return ret
    }

    /**
     * Compares dotted versions part by part, padding the shorter one with zeros and reading each
     * part through SdkUtils.toIntOrZero. For example, 1.2 against 1.2.0 gives 0, and 1.10 against
     * 1.9 gives 1 because 10 > 9. If either string is empty the result is 1.
     */
    private fun compareVersion(v1: String, v2: String): Int {
        if (v1.isEmpty() || v2.isEmpty()) {
            return 1
        }

        val v1Arr = v1.split(".")
        val v2Arr = v2.split(".")
        val maxSize = max(v1Arr.size, v2Arr.size)
        for (i in 0 until maxSize) {
            val v1Part = if (i < v1Arr.size) SdkUtils.toIntOrZero(v1Arr[i]) else 0
            val v2Part = if (i < v2Arr.size) SdkUtils.toIntOrZero(v2Arr[i]) else 0
            if (v1Part != v2Part)
                return if (v1Part > v2Part) {
                    1
                } else {
                    -1
                }
        }
        return 0
    }
}
