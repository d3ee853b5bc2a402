/*
 * Mutable holder of a plan name and its total flow, both kept as unparsed text with no checks, and
 * null until set.
 */
package com.galronix.jacbasicsdk.bean;

/**
 * 用户号码的流量套餐
 */
public class FlowPackage {
    private String prodname;        //套餐名称
    private String total;        //总流量

    public String getProdname() {
        return prodname;
    }

    public void setProdname(String prodname) {
        this.prodname = prodname;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
