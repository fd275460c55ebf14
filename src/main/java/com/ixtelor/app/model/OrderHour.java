/*
 * Serializable holder for one hour slot label and its selected flag, with a toString that prints
 * both for logging.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 时间模型
 */

public class OrderHour implements Serializable {
    private static final long serialVersionUID = 1L;

    private String hour;
    private boolean is_selected;

    public String getHour() {
        return hour;
    }
    public void setHour(String hour) {
        this.hour = hour;
    }

    public boolean is_selected() {
        return is_selected;
    }
    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
    /**
     * Behaves exactly like setIs_selected: both overwrite the same single flag.
     */
    public void setSelected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    @Override
    public String toString() {
        // For example, hour "10:00" selected prints as OrderHour{hour='10:00', is_selected=true}.
        return "OrderHour{" +
                "hour='" + hour + '\'' +
                ", is_selected=" + is_selected +
                '}';
    }
}
