/*
 * Bundles four social and mail handles as nullable strings with plain getters and setters. No
 * field is checked or formatted, so any string, empty or null, is stored as given.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 联系方式
 */

public class ContactInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String weixin;
    private String qq;
    private String weibo;
    private String email;

    public String getWeixin() {
        return weixin;
    }
    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getQq() {
        return qq;
    }
    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeibo() {
        return weibo;
    }
    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
}
