/*
 * One step of a service flow: id, name, icon and a selection flag.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 服务流程
 */

public class ServiceProcess implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String icon;
    /**
     * Defaults to false. The getter's name does not follow bean naming, which is why two setters
     * exist; both write this same field.
     */
    private boolean is_selected;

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
    /**
     * Interchangeable with setIs_selected; whichever of the two runs last decides the flag.
     */
    public void setSelected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
