/*
 * Carries the name and number read from a document as plain strings, stored without any check of
 * format or length.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 证件识别结果
 */

public class IDCardInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String number;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }
    public void setNumber(String number) {
        this.number = number;
    }
}
