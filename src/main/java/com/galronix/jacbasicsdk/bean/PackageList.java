/*
 * Wraps PackageInfo entries under the name gprs_list, held by reference and null until set.
 */
package com.galronix.jacbasicsdk.bean;

import java.util.List;

public class PackageList {

    List<PackageInfo> gprs_list;

    public List<PackageInfo> getGprs_list() {
        return gprs_list;
    }

    public void setGprs_list(List<PackageInfo> gprs_list) {
        this.gprs_list = gprs_list;
    }
}
