/*
 * Gathers what a login returns: a token, vehicle identifiers, user type, avatar link, grant
 * details, and three lists of login records, granted users and powers. OnLoginListener hands one
 * of these to its caller together with an int result. Every field is a plain mutable value with no
 * checks, and each list is stored and returned by reference, so changes made through a getter
 * alter this object.
 */
package com.galronix.jacbasicsdk.bean;

import java.util.List;

public class LoginResult {
    private String token;
    private String vin;
    private String huSim;
    private String carNo;
    private String userType;
    private String headIconUrl;
    /**
     * grantUserName and grantTime are single values here, while grantUserList holds GrantUserInfo
     * entries that carry the same two kinds of data for each user.
     */
    private String grantUserName;
    private String grantTime;

    private List<LoginRecord> loginList;
    private List<GrantUserInfo> grantUserList;
    private List<PowerInfo> powerList;

    /**
     * Prints every field, the token included, in full; each list prints through its elements'
     * toString, so LoginRecord entries appear with their quoted fields and a null list prints as
     * null.
     */
    @Override
    public String toString() {
        return "LoginResult{" +
                "token='" + token + '\'' +
                ", vin='" + vin + '\'' +
                ", huSim='" + huSim + '\'' +
                ", carNo='" + carNo + '\'' +
                ", userType='" + userType + '\'' +
                ", headIconUrl='" + headIconUrl + '\'' +
                ", grantUserName='" + grantUserName + '\'' +
                ", grantTime='" + grantTime + '\'' +
                ", loginList=" + loginList +
                ", grantUserList=" + grantUserList +
                ", powerList=" + powerList +
                '}';
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getHuSim() {
        return huSim;
    }

    public void setHuSim(String huSim) {
        this.huSim = huSim;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public String getGrantUserName() {
        return grantUserName;
    }

    public void setGrantUserName(String grantUserName) {
        this.grantUserName = grantUserName;
    }

    public String getGrantTime() {
        return grantTime;
    }

    public void setGrantTime(String grantTime) {
        this.grantTime = grantTime;
    }

    public List<LoginRecord> getLoginList() {
        return loginList;
    }

    public void setLoginList(List<LoginRecord> loginList) {
        this.loginList = loginList;
    }

    public List<GrantUserInfo> getGrantUserList() {
        return grantUserList;
    }

    public void setGrantUserList(List<GrantUserInfo> grantUserList) {
        this.grantUserList = grantUserList;
    }

    public List<PowerInfo> getPowerList() {
        return powerList;
    }

    public void setPowerList(List<PowerInfo> powerList) {
        this.powerList = powerList;
    }
}
