/*
 * Receives an int result and a list of PackageInfo entries from a query.
 */
package com.galronix.jacbasicsdk.callback;

import com.galronix.jacbasicsdk.bean.PackageInfo;

import java.util.List;

public interface OnQueryCpPackageListener {

    void onQueryCpPackage(int result , List<PackageInfo> list);
}
