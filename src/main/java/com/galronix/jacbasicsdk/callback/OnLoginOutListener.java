/*
 * Reports the outcome of a logout as a single int result.
 */
package com.galronix.jacbasicsdk.callback;

public interface OnLoginOutListener {
    /**
     * 注销登录
     * @param result
     */
     void onLoginOut(int result);
}
