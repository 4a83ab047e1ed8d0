/*
 * Receives an HTTP request's outcome: response text, or a failure message.
 */
package com.cocos.game;

public interface CFHttpCallback {
    /**
     * 请求成功回调
     */
    void onResponse(String response) ;

    /**
     * 请求失败回调
     */
    void onFailure(String message);
}
