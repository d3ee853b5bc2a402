/*
 * Mutable holder of one permission's id and name, both as text; neither is checked and both are
 * null until set.
 */
package com.galronix.jacbasicsdk.bean;

/**
 * 用户权限
 */
public class PowerInfo {
    private String powerId;        //权限ID
    private String powerName;        //权限名称

    public String getPowerId() {
        return powerId;
    }

    public void setPowerId(String powerId) {
        this.powerId = powerId;
    }

    public String getPowerName() {
        return powerName;
    }

    public void setPowerName(String powerName) {
        this.powerName = powerName;
    }
}
