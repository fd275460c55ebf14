/*
 * Names one extra service with its price as an int value and a description.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 附加服务价格
 */

public class ServicePrice implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    /**
     * An int with no unit or sign check; unset it reads 0, which cannot be told apart from a real
     * zero price.
     */
    private int value;
    private String description;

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

    public int getValue() {
        return value;
    }
    public void setValue(int value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
}
