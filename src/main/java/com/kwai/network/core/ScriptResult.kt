/*
 * The two outcomes of a script evaluation, each carrying the evaluator's resultJson.
 */
package com.kwai.network.core

import org.json.JSONObject

internal sealed class ScriptResult(val json: JSONObject) {
    class ResultMatch(json: JSONObject) : ScriptResult(json)
    class ResultMismatch(json: JSONObject) : ScriptResult(json)
}
