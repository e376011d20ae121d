// Stand-in for the ad library com.lz.lzadutis (the maker's own, not served); it plays no ad.
package com.lz.lzadutis.bean;

/**
 * What a finished ad reports: the code id that was played, its platform and the clicks on it.
 */
public class AdSuccessBean {
    private String codeid;
    private String type;
    private int clickCnt;

    public AdSuccessBean(String codeid, String type, int clickCnt) {
        this.codeid = codeid;
        this.type = type;
        this.clickCnt = clickCnt;
    }

    public String getCodeid() {
        return codeid;
    }

    /** The platform of the ad, as the stored config names it (for example "plat_csj"). */
    public String getType() {
        return type;
    }

    public int getClickCnt() {
        return clickCnt;
    }
}
