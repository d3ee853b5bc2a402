/*
 * Declares one callback that delivers an action report's outcome as an int.
 */
package com.galronix.jacbasicsdk.callback;

/**
 * 动作上报回调
 */
public interface OnActionReportListener {
    void onActionReport(int result);
}
