package com.galronix.jacbasicsdk.bean;

/**
 * GPRS套餐的流量: the same figures as APNFlowInfo (prodname, used_gprs, total, left); the GPRS
 * answer carries no apn, so getApn() stays null.
 */
public class GPRSFlowInfo extends APNFlowInfo {
}
