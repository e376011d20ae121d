package com.lz.localgamedzmysq.bean;

/**
 * An action for ClickUtil: the method names what to open; config (a JSON string, URL-decoded by
 * ClickUtil), url and qq are that method's arguments.
 */
public class ClickBean {
    private String method;
    private String config;
    private String url;
    private String qq;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQq() {
        return qq;
    }
}
