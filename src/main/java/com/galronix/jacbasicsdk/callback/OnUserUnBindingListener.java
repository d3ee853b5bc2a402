package com.galronix.jacbasicsdk.callback;

/**
 * 解绑用户
 */
public interface OnUserUnBindingListener {
    /**
     * 解绑用户
     * @param openUserId
     * @param vin
     * @param result
     */
    void onUserUnBinding(String openUserId,String vin,int result);
}
