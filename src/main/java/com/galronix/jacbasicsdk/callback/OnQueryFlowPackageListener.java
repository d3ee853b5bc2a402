/*
 * Receives a code, a message and a list of FlowPackage entries from one query.
 */
package com.galronix.jacbasicsdk.callback;

import com.galronix.jacbasicsdk.bean.FlowPackage;

import java.util.List;

public interface OnQueryFlowPackageListener {

    void onQueryFlowPackage(int code, String msg, List<FlowPackage> list);
}
