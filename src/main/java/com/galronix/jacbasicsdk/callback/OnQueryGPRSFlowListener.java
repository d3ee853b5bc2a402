/*
 * Receives a code, a message and a list of GPRSFlowInfo entries for each query.
 */
package com.galronix.jacbasicsdk.callback;

import com.galronix.jacbasicsdk.bean.GPRSFlowInfo;

import java.util.List;

public interface OnQueryGPRSFlowListener {


    void onQueryGPRSFlow(int code, String msg, List<GPRSFlowInfo> list);
}
