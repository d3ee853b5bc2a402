/*
 * Mutable holder of an order's id and status as text; JACTSPBasicSDKTest expects a non-null
 * orderId and status "unpaid" after a correctly priced purchase.
 */
package com.galronix.jacbasicsdk.bean;

/**
 * 订购流量包的回包
 */
public class PurchaseResult {
    private String orderId;        //订单号
    private String status;        //订单状态

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
