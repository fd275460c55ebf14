/*
 * Describes one sharing target: an int icon, a title and a platform string.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 分享平台
 */

public class Share implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * An int handle, unlike the string icons other models here use.
     */
    private int icon;
    private String title;
    private String platform;

    public int getIcon() {
        return icon;
    }
    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlatform() {
        return platform;
    }
    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
