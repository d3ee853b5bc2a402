package com.galronix.jacbasicsdk.callback;

/**
 * 车辆消息上报回调
 */
public interface OnMsgReceiveListener {
    /**
     * 接收消息回调
     * @param msg
     * @param status
     */
     void OnMsgReceive(String msg, int status);
}
