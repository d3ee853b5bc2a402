/*
 * Mutable holder of one orderable package as four text values, with no checks and nulls until set.
 */
package com.galronix.jacbasicsdk.bean;

/**
 * 可订购的流量套餐
 */
public class PackageInfo {
    private String packageType;        //套餐类别
    private String packageId;        //套餐标识
    private String packageName;        //套餐名称
    /**
     * Kept as text: JACTSPBasicSDKTest parses it with Integer.parseInt and multiplies it by the
     * count to build totalCost, so a non-integer price makes that test throw.
     */
    private String price;        //单价

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
