/*
 * Mutable holder of a report's app id and time as text; JACTSPBasicSDKTest expects getAppId() to
 * return the app id passed to userReport.
 */
package com.galronix.jacbasicsdk.bean;

/**
 * 车机TSP SDK上线上报的回包
 */
public class UserReportResult {
    private String appId;        //应用ID
    private String reportTime;        //上报时间

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }
}
