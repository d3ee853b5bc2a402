/*
 * Mutable holder of the four values a login request carries: user name, password, vehicle
 * identification and serial. Nothing is checked, every field is null until set, and the password
 * is stored exactly as given, with no hashing in this class.
 */
package com.galronix.jacbasicsdk.bean;

/**
 * 登录请求
 */
public class LoginInfo {
    private String userName;        //用户名
    private String passWord;        //密码MD5
    private String vin;        //车辆识别码
    private String sn;        //物理ID

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
