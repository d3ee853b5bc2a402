/*
 * Receives a LoginResult and an int result code after login.
 */
package com.galronix.jacbasicsdk.callback;

import com.galronix.jacbasicsdk.bean.LoginResult;

/**
 * 登录回调
 */
public interface OnLoginListener {
    void onLogin(LoginResult loginResult,int result);
}
