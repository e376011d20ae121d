/*
 * Gson fills the fields by name, so each must match a key of the appConfig reply. There are only
 * getters, so the bean is read-only after parsing, and a missing key leaves a String null and a
 * number 0.
 */
package com.lz.localgamedzmysq.bean;

/**
 * Answer of appConfig: the ad platform configs (URL-encoded JSON arrays), the ad code ids, the
 * splash cooldown in seconds, and the switches and texts the index page reads.
 */
public class StartAppConfigBean {
    private int status;
    private String aw_plat_cfg;
    private String kp_plat_cfg;
    private String qp_plat_cfg;
    private String cp_plat_cfg;
    /**
     * Each ad kind has a csj and a gdt code id, matching the four plat_cfg entries (aw, kp, qp,
     * cp); csj_xxl_codeid has no gdt pair.
     */
    private String csj_aw_codeid;
    private String csj_kp_codeid;
    private String csj_qp_codeid;
    private String csj_cp_codeid;
    private String gdt_aw_codeid;
    private String gdt_kp_codeid;
    private String gdt_qp_codeid;
    private String gdt_cp_codeid;
    private String csj_xxl_codeid;
    /**
     * These switches arrive as strings, not booleans, so readers compare their text.
     */
    private String force_active;
    private String show_pay_confirm;
    private String force_vip_value;
    private String share_text;
    /**
     * Being a long, this field makes Gson reject the whole reply if its key holds non-numeric
     * text.
     */
    private long kp_cd_sec;

    public int getStatus() {
        return status;
    }

    public String getAw_plat_cfg() {
        return aw_plat_cfg;
    }

    public String getKp_plat_cfg() {
        return kp_plat_cfg;
    }

    public String getQp_plat_cfg() {
        return qp_plat_cfg;
    }

    public String getCp_plat_cfg() {
        return cp_plat_cfg;
    }

    public String getCsj_aw_codeid() {
        return csj_aw_codeid;
    }

    public String getCsj_kp_codeid() {
        return csj_kp_codeid;
    }

    public String getCsj_qp_codeid() {
        return csj_qp_codeid;
    }

    public String getCsj_cp_codeid() {
        return csj_cp_codeid;
    }

    public String getGdt_aw_codeid() {
        return gdt_aw_codeid;
    }

    public String getGdt_kp_codeid() {
        return gdt_kp_codeid;
    }

    public String getGdt_qp_codeid() {
        return gdt_qp_codeid;
    }

    public String getGdt_cp_codeid() {
        return gdt_cp_codeid;
    }

    public String getCsj_xxl_codeid() {
        return csj_xxl_codeid;
    }

    public String getForce_active() {
        return force_active;
    }

    public String getShow_pay_confirm() {
        return show_pay_confirm;
    }

    public String getForce_vip_value() {
        return force_vip_value;
    }

    public String getShare_text() {
        return share_text;
    }

    public long getKp_cd_sec() {
        return kp_cd_sec;
    }
}
