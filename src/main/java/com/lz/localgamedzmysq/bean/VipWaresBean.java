package com.lz.localgamedzmysq.bean;

import java.util.List;

/**
 * Answer of getVipWares: the VIP wares offered on the VIP page.
 */
public class VipWaresBean {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One ware: canbuy "1" when it can be bought, else buymsg says why; tag, waresname and the
     * prices arrive URL-encoded.
     */
    public static class ItemsBean {
        private String waresid;
        private String waresname;
        private String tag;
        private String nprice;
        private String oprice;
        private String canbuy;
        private String buymsg;

        public String getWaresid() {
            return waresid;
        }

        public String getWaresname() {
            return waresname;
        }

        public String getTag() {
            return tag;
        }

        public String getNprice() {
            return nprice;
        }

        public String getOprice() {
            return oprice;
        }

        public String getCanbuy() {
            return canbuy;
        }

        public String getBuymsg() {
            return buymsg;
        }
    }
}
