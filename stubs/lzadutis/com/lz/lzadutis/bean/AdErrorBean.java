// Stand-in for the ad library com.lz.lzadutis (the maker's own, not served); it plays no ad.
package com.lz.lzadutis.bean;

/**
 * Why an ad was not played. Error code -1 means no code id is configured for that ad kind.
 */
public class AdErrorBean {
    private int errorCode;

    public AdErrorBean(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
