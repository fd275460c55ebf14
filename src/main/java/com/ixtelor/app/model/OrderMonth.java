/*
 * Serializable pairing of a month label with its list of OrderDay entries; toString prints both in
 * full.
 */
package com.ixtelor.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 月份数据
 */

public class OrderMonth implements Serializable {
    private static final long serialVersionUID = 1L;

    private String month;
    /**
     * Stored as the reference passed in and null until set.
     */
    private List<OrderDay> days;

    public String getMonth() {
        return month;
    }
    public void setMonth(String month) {
        this.month = month;
    }

    public List<OrderDay> getDays() {
        return days;
    }
    public void setDays(List<OrderDay> days) {
        this.days = days;
    }

    @Override
    public String toString() {
        // The days list is rendered by its own toString, so each OrderDay's toString appears; a
        // null list prints as null.
        return "OrderMonth{" +
                "month='" + month + '\'' +
                ", days=" + days +
                '}';
    }
}
