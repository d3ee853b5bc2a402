/*
 * Holds an access token and an open user id as package-visible strings, so code in the bean
 * package can read them without the getters.
 */
package com.galronix.jacbasicsdk.bean;

public class TokenUser {
    String access_token;
    String open_userid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpen_userid() {
        return open_userid;
    }

    public void setOpen_userid(String open_userid) {
        this.open_userid = open_userid;
    }
}
