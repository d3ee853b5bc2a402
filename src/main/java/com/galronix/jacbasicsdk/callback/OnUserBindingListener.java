/*
 * Single callback carrying the int outcome of a user binding request.
 */
package com.galronix.jacbasicsdk.callback;

/**
 * 用户绑定回调
 */
public interface OnUserBindingListener {
    void onUserBinding(int result);
}
