package com.lz.localgamedzmysq.bean;

/**
 * Answer of UserReg, AutoLogin and the WeChat login: the account's user id and token.
 */
public class UserAccountBean {
    private int status;
    private String userid;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }
}
