/*
 * Gson builds this from the createOrder reply. The payment fields sit in the nested orderData
 * object, which stays null if the reply lacks it.
 */
package com.lz.localgamedzmysq.bean;

/**
 * Answer of createOrder: the WeChat PayReq fields and the order id.
 */
public class WxPayCreateOrderBean {
    private int status;
    private OrderDataBean orderData;

    public int getStatus() {
        return status;
    }

    public OrderDataBean getOrderData() {
        return orderData;
    }

    /**
     * prepayid, packagevalue and sign arrive URL-encoded.
     */
    public static class OrderDataBean {
        /**
         * The field names mirror the reply keys, and all of them are strings, timestamp included,
         * as PayReq takes them.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String packagevalue;
        private String noncestr;
        private String timestamp;
        private String sign;
        /**
         * orderid is not one of the PayReq fields; it is carried alongside them.
         */
        private String orderid;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackagevalue() {
            return packagevalue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getOrderid() {
            return orderid;
        }
    }
}
