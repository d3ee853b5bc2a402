/*
 * Wraps a list of APNFlowInfo records, stored by reference and null until set.
 */
package com.galronix.jacbasicsdk.bean;

import java.util.List;

public class ApnList {

    List<APNFlowInfo> gprs_list;

    public List<APNFlowInfo> getGprs_list() {
        return gprs_list;
    }

    public void setGprs_list(List<APNFlowInfo> gprs_list) {
        this.gprs_list = gprs_list;
    }
}
