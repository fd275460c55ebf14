/*
 * Holds a user's id, name, image, shop flag and shop type as serializable data with plain getters
 * and setters and no checks.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 用户信息
 */

public class User implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String avatar;
    /**
     * Nothing here keeps this flag in step with type_id 0, so code that opens or closes a shop
     * must set both.
     */
    private boolean has_shop;
    private int type_id; // 0 未开店, 1 机构, 2 个人

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isHas_shop() {
        return has_shop;
    }
    public void setHas_shop(boolean has_shop) {
        this.has_shop = has_shop;
    }

    public int getType_id() {
        return type_id;
    }
    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
