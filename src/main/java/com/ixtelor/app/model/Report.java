/*
 * One wallet entry: an id and a name, with amount and date both kept as strings, so no arithmetic
 * or date parsing happens here.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 钱包明细
 */

public class Report implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    /**
     * Held as text, so the amount keeps whatever sign, decimals and formatting it was given.
     */
    private String amount;
    private String date;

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

    public String getAmount() {
        return amount;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
}
