/*
 * Holds a shop's status as serializable plain data. Each field is read and written through a plain
 * getter and setter with no checks, so every value is stored exactly as set and is only as
 * consistent as the code that fills it.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 店铺状态
 */

public class Store implements Serializable {
    /**
     * Fixed at 1 so serialized copies stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String avatar;
    private String owner;
    private String reject_reason;
    private int state; // 1 已认证
    /**
     * Defaults to 0 until set, which matches neither commented code.
     */
    private int type_id; // 1 机构, 2 个人
    private String url;
    private String url_orders;
    private String url_ratings;
    private boolean info_completed;
    private boolean is_open;

    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOwner() {
        return owner;
    }
    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getReject_reason() {
        return reject_reason;
    }
    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }

    public int getType_id() {
        return type_id;
    }
    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_orders() {
        return url_orders;
    }
    public void setUrl_orders(String url_orders) {
        this.url_orders = url_orders;
    }

    public String getUrl_ratings() {
        return url_ratings;
    }
    public void setUrl_ratings(String url_ratings) {
        this.url_ratings = url_ratings;
    }

    public boolean isInfo_completed() {
        return info_completed;
    }
    public void setInfo_completed(boolean info_completed) {
        this.info_completed = info_completed;
    }

    /**
     * Named after the field rather than isIs_open, so callers read the flag through is_open(),
     * paired with setIs_open.
     */
    public boolean is_open() {
        return is_open;
    }
    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }
}
