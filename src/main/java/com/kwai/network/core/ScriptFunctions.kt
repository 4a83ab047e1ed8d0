package com.kwai.network.core

/**
 * Functions that rule scripts get on top of the builtins. Each one works on the data of the
 * ScriptEvaluator running the script; a path argument is a dotted path into that data, and every
 * value read through a path is recorded in the evaluator's result unless said otherwise.
 */
internal abstract class ScriptFunction(name: String, argc: Int, protected val evaluator: ScriptEvaluator) :
    BuiltinFunction(name, argc)

/** log(value): logs the value and gives 1, so it can stand inside a condition. */
internal class LogOp(name: String, argc: Int, evaluator: ScriptEvaluator) : ScriptFunction(name, argc, evaluator) {
    override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
        AdLogger.info("ConditionScript", "$first")
        return 1
    }
}

/** visit(path): the value at path. */
internal class VisitOp(name: String, argc: Int, evaluator: ScriptEvaluator) : ScriptFunction(name, argc, evaluator) {
    override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
        return evaluator.findValue(first as? String ?: "")
    }
}

/** record(path, record): the value at path, recorded only when record is true. */
internal class RecordOp(name: String, argc: Int, evaluator: ScriptEvaluator) : ScriptFunction(name, argc, evaluator) {
    override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
        return evaluator.findValue(first as? String ?: "", second.isTrue())
    }
}

/**
 * callOn(path, {block}): runs the block with `$` standing for the value at path; the caller's
 * variables carry over. Gives the block's value.
 */
internal class CallOnOp(name: String, argc: Int, evaluator: ScriptEvaluator) : ScriptFunction(name, argc, evaluator) {
    override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
        if (second !is Evalable) {
            throw IllegalArgumentException("callOn() must be block: $second")
        }
        val ctx = EvalContext()
        ctx.data = evaluator.findValue(first as? String ?: "")
        context?.variables?.let { ctx.variables = it }
        return second.evaluate(ctx, "callOn")
    }
}

/** isNullOrEmpty(value or path): see ScriptEvaluator.isEmptyValue. */
internal class IsNullOrEmptyOp(name: String, argc: Int, evaluator: ScriptEvaluator) : ScriptFunction(name, argc, evaluator) {
    override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
        return with(evaluator) { first.isEmptyValue() }
    }
}

/** checkByRule(path, ruleSet): see ScriptEvaluator.checkRule. */
internal class CheckByRuleOp(name: String, argc: Int, evaluator: ScriptEvaluator) : ScriptFunction(name, argc, evaluator) {
    override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
        return evaluator.checkRule(first, second)
    }
}

/** isTimeNotValid(startPath, endPath): see ScriptEvaluator.isTimeNotValid. */
internal class IsTimeNotValidOp(name: String, argc: Int, evaluator: ScriptEvaluator) : ScriptFunction(name, argc, evaluator) {
    override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
        return evaluator.isTimeNotValid(first, second)
    }
}

/** isUrlNotValid(path): see ScriptEvaluator.isUrlNotValid. */
internal class IsUrlNotValidOp(name: String, argc: Int, evaluator: ScriptEvaluator) : ScriptFunction(name, argc, evaluator) {
    override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
        return evaluator.isUrlNotValid(first)
    }
}

/**
 * contains(value or path, item): a String containing a dot is read as a path first. True when a
 * string holds item's text, a collection or array holds item, or a map has item as a key.
 */
internal class ContainsOp(name: String, argc: Int, evaluator: ScriptEvaluator) : ScriptFunction(name, argc, evaluator) {
    override fun apply(context: EvalContext?, first: Any?, second: Any?): Any? {
        val target = if (first is String && first.contains(".")) evaluator.findValue(first) else first
        return when (target) {
            is String -> second != null && target.contains(second.toString())
            is Collection<*> -> target.contains(second)
            is Array<*> -> target.contains(second)
            is Map<*, *> -> target.containsKey(second)
            else -> false
        }
    }
}
