/*
 * Pairs a bank id with a free-text detail string; it is serializable, so it can be passed or
 * stored whole.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 银行信息
 */

public class Bank implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String detail;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getDetail() {
        return detail;
    }
    public void setDetail(String detail) {
        this.detail = detail;
    }
}
