/*
 * Wraps a list of GPRSFlowInfo entries; the field stays null until set.
 */
package com.galronix.jacbasicsdk.bean;

import java.util.List;

public class GprsList {
    List<GPRSFlowInfo> gprs;

    public List<GPRSFlowInfo> getGprs() {
        return gprs;
    }

    public void setGprs(List<GPRSFlowInfo> gprs) {
        this.gprs = gprs;
    }
}
