package com.lz.localgamedzmysq.bean;

/**
 * Answer of UserInfo: avatar URL, nickname and WeChat binding, each URL-encoded.
 */
public class UserInfoBean {
    private int status;
    private String headurl;
    private String nickname;
    private String bindwx;

    public int getStatus() {
        return status;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBindwx() {
        return bindwx;
    }
}
