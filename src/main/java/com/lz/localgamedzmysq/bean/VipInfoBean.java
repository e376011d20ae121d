package com.lz.localgamedzmysq.bean;

/**
 * Answer of getUserVipInfo: isvip is "1" for a VIP user, expire_date the end of the VIP term.
 */
public class VipInfoBean {
    private int status;
    private String isvip;
    private String expire_date;

    public int getStatus() {
        return status;
    }

    public String getIsvip() {
        return isvip;
    }

    public String getExpire_date() {
        return expire_date;
    }
}
