/*
 * Describes one login entry: user name, powers, login time and logout time, all strings that stay
 * null until set; LoginResult carries a list of these.
 */
package com.galronix.jacbasicsdk.bean;

public class LoginRecord {
    private String userName;
    private String powers;
    private String loginT;
    private String loginoutT;

    /**
     * Builds a debug string with each field quoted; a null field prints as null inside the quotes,
     * for example userName='null'.
     */
    @Override
    public String toString() {
        return "LoginRecord{" +
                "userName='" + userName + '\'' +
                ", powers='" + powers + '\'' +
                ", loginT='" + loginT + '\'' +
                ", loginoutT='" + loginoutT + '\'' +
                '}';
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPowers() {
        return powers;
    }

    public void setPowers(String powers) {
        this.powers = powers;
    }

    public String getLoginT() {
        return loginT;
    }

    public void setLoginT(String loginT) {
        this.loginT = loginT;
    }

    public String getLoginoutT() {
        return loginoutT;
    }

    public void setLoginoutT(String loginoutT) {
        this.loginoutT = loginoutT;
    }
}
