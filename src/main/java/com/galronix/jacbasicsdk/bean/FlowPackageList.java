/*
 * Wraps a list of FlowPackage entries; the setter keeps the caller's list itself, so later changes
 * show through.
 */
package com.galronix.jacbasicsdk.bean;

import java.util.List;

public class FlowPackageList {
    List<FlowPackage> package_list;

    public List<FlowPackage> getPackage_list() {
        return package_list;
    }

    public void setPackage_list(List<FlowPackage> package_list) {
        this.package_list = package_list;
    }
}
