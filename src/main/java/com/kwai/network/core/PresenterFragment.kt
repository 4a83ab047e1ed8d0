/*
 * Fragment base that creates its presenter in onCreate and forwards each later lifecycle callback
 * to it, always after the superclass call.
 */
package com.kwai.network.core

import android.os.Bundle
import androidx.annotation.CallSuper
import com.kwai.network.framework.adCommon.interf.AbsCommonFragment

abstract class PresenterFragment<PRESENTER : BasePresenter> : AbsCommonFragment(),
    PresenterContract {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: PRESENTER

    /**
     * Called on every onCreate, so a recreated fragment gets a fresh presenter.
     */
    abstract fun createPresenter(): PRESENTER

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        presenter.create()
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }
}
