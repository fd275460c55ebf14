/*
 * Describes one service guarantee with an id, a display name, an icon string, a description and an
 * int state.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 服务保障
 */

public class Guarantee implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String icon;
    private String description;
    /**
     * No range check is made, so values other than 0 and 1 are stored as given; an unset state
     * reads 0.
     */
    private int state; // 0 未开通, 1 已开通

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

    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }
}
