package com.galronix.jacbasicsdk.callback;

/**
 * The token and user id arrive as separate strings, not as a TokenUser.
 */
public interface OnGetOtherTokenListener {
    /**
     * 获取第三方token回调
     * @param access_token ---访问token
     * @param open_userid --用户唯一标识
     * @param result
     */
     void onGetOtherToken(String access_token, String open_userid ,int result);
}
