package com.galronix.jacbasicsdk.callback;

import com.galronix.jacbasicsdk.bean.APNFlowInfo;

import java.util.List;

/**
 * Results arrive as a List of APNFlowInfo, the element type ApnList holds.
 */
public interface OnQueryAPNFlowListener {
    /**
     * 查询车辆流量
     * @param code 应答码
     * @param msg
     * @param list
     */
    void onQueryAPNFlow(int code, String msg, List<APNFlowInfo> list);

}
