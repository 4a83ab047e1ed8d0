/*
 * Runs a list of handlers one after another over a shared context, then reports completion to a
 * callback. Handlers are added with addHandler, and process starts the walk with a fresh iterator
 * over them. Each step records the current handler in nextHandler and runs it, on the executor if
 * one is given or else on the calling thread. The handler gets a ProcessCallbackWrapper that holds
 * this chain, the iterator and the caller's callback. When the iterator is exhausted, the chain
 * reports completion, clears the context's input and output, and empties its handler list.
 */
package com.kwai.network.core

import android.util.Log
import java.util.LinkedList
import java.util.concurrent.Executor

class AdProcessChain<T : AdProcessInput, R>(
    private val executor: Executor?,
) :
    AdProcessHandler<T, R> {
    /**
     * Handlers run in insertion order, and the list is cleared at the end of a run, so a second
     * process call goes straight to completion unless handlers are added again.
     */
    private val handlers = LinkedList<AdProcessHandler<T, R>>()
    /**
     * Overwritten at each step, so it always refers to the handler most recently taken from the
     * iterator.
     */
    private var nextHandler: AdProcessHandler<T, R>? = null
    private var currentContext: AdProcessContext? = null

    @Volatile
    private var running = false
    override val tag: String
        get() = "AdProcess-" + "AdProcessChained"

    override fun process(
        context: AdProcessContext,
        callback: AdProcessCallback
    ) {
        // The final onComplete reads data from this field, not from the context argument passed to
        // processNext.
        currentContext = context
        processNext(handlers.iterator(), context, callback)
    }

    internal fun processNext(
        iterator: Iterator<AdProcessHandler<T, R>>,
        context: AdProcessContext,
        callback: AdProcessCallback
    ) {
        if (iterator.hasNext()) {
            nextHandler = iterator.next()

            // With no executor the next handler runs synchronously, so a handler that completes at
            // once makes the calls nest on the same stack.
            if (executor != null) {
                executor.execute { doProcessing(context, callback, iterator) }
            } else {
                doProcessing(context, callback, iterator)
            }
        } else {
            // 处理完毕 之后 调用回调
            callback.onComplete(currentContext?.data, null)
            // 清理 缓存
            context.data?.apply {
                input = null
                output = null
            }
            // 清空 全部 处理链
            handlers.clear()
        }
    }

    private fun doProcessing(
        context: AdProcessContext,
        callback: AdProcessCallback,
        iterator: Iterator<AdProcessHandler<T, R>>
    ) {
        // The thread check is logged only when an executor is set; without one the logged value is
        // null.
        Log.d(tag, "doProcessing isMainThread:" + if (executor != null) NetworkExecutors.isMainThread() else null)
        nextHandler?.process(context, ProcessCallbackWrapper(this, callback, context, iterator))
    }


    fun addHandler(handler: AdProcessHandler<T, R>?) {
        // Null handlers are ignored, so they never show up as steps.
        handler?.let {
            handlers.add(it)
        }
    }
}
