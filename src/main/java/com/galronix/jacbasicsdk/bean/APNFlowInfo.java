/*
 * Holds one APN's flow record as five mutable string fields with plain getters and setters, with
 * no validation or defaults, so any field not set stays null.
 */
package com.galronix.jacbasicsdk.bean;

public class APNFlowInfo {
    private String apn;            //apn名称
    private String prodname;    //套餐名称
    /**
     * Used, total and left are strings, so they must be parsed before comparing or summing, and
     * nothing checks that left equals total minus used.
     */
    private String used_gprs;        //已用流量
    private String total;        //总流量
    private String left;        //剩余流量

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getProdname() {
        return prodname;
    }

    public void setProdname(String prodname) {
        this.prodname = prodname;
    }

    public String getUsed_gprs() {
        return used_gprs;
    }

    public void setUsed_gprs(String used_gprs) {
        this.used_gprs = used_gprs;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }
}
