/*
 * Collects an organisation's base profile: brand name, registration date, a Staff object, a list
 * of Characteristics, a cover string and an Address. It composes other models and adds no logic.
 * Characteristics and Address compare by id, so their entries match copies parsed separately.
 */
package com.ixtelor.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 机构基本信息
 */

public class OrgBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String brand_name;
    /**
     * Kept as a raw string; nothing here parses or validates the date.
     */
    private String registered_date;
    private Staff staff;
    private List<Characteristics> characteristics;
    private String cover;
    private Address address;

    public String getBrand_name() {
        return brand_name;
    }
    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getRegistered_date() {
        return registered_date;
    }
    public void setRegistered_date(String registered_date) {
        this.registered_date = registered_date;
    }

    public Staff getStaff() {
        return staff;
    }
    public void setStaff(Staff staff) {
        this.staff = staff;
    }

    public List<Characteristics> getCharacteristics() {
        return characteristics;
    }
    public void setCharacteristics(List<Characteristics> characteristics) {
        this.characteristics = characteristics;
    }

    public String getCover() {
        return cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }

    public Address getAddress() {
        return address;
    }
    public void setAddress(Address address) {
        this.address = address;
    }
}
