/*
 * Groups one day string with its list of OrderHour entries and a flag marking whether the day is
 * selected.
 */
package com.ixtelor.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 日期数据
 */

public class OrderDay implements Serializable {
    private static final long serialVersionUID = 1L;
    private String day;
    /**
     * The setter keeps the list reference it is passed, so later edits to that list show through
     * here. hours stays null until it is set.
     */
    private List<OrderHour> hours;
    private boolean is_selected;

    public String getDay() {
        return day;
    }
    public void setDay(String day) {
        this.day = day;
    }

    public List<OrderHour> getHours() {
        return hours;
    }
    public void setHours(List<OrderHour> hours) {
        this.hours = hours;
    }

    public boolean is_selected() {
        return is_selected;
    }
    /**
     * setIs_selected takes the server's key; toJSONString writes the getter above as "selected",
     * which setSelected reads back.
     */
    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
    public void setSelected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
