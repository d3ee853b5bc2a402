/*
 * Receives a UserReportResult and an int result for one user report.
 */
package com.galronix.jacbasicsdk.callback;

import com.galronix.jacbasicsdk.bean.UserReportResult;

/**
 * 用户上报回调
 */
public interface OnUserReportListener {
    void onUserReport(UserReportResult userReportResult,int result);
}
