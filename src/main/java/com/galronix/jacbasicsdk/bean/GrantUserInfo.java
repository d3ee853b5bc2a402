/*
 * Pairs a user name with a grant time, both plain strings with no format check; LoginResult holds
 * a list of these.
 */
package com.galronix.jacbasicsdk.bean;

public class GrantUserInfo {
    private String userName;
    private String grantTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGrantTime() {
        return grantTime;
    }

    public void setGrantTime(String grantTime) {
        this.grantTime = grantTime;
    }
}
