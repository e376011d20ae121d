// Stand-in for the ad library com.lz.lzadutis (the maker's own, not served); it plays no ad.
package com.lz.lzadutis.bean;

/**
 * One entry of the stored ad config (a JSON list kept by LzAdAndOcpcSharedPreferencesUtil):
 * the ad kind ("kp" splash, "jl" reward, "qp", "cp"), its platform ("plat_csj", "plat_gdt",
 * "plat_lz"), how often it should play and how often it has played.
 */
public class AdPlayDetailBean {
    private String type;
    private String plat;
    private int targetPlayCount;
    private int hasPlayCount;
    private int oritation;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public void setTargetPlayCount(int targetPlayCount) {
        this.targetPlayCount = targetPlayCount;
    }

    public void setHasPlayCount(int hasPlayCount) {
        this.hasPlayCount = hasPlayCount;
    }

    public void setOritation(int oritation) {
        this.oritation = oritation;
    }
}
