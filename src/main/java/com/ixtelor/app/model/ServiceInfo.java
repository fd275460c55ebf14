/*
 * Serializable description of one bookable service: identity and name, integer price fields,
 * booking rules, city and address, photo albums, category, a per-month schedule, price options,
 * process steps and grouped parameters. Every member is a plain getter/setter pair with no
 * validation. Unset references stay null, ints default to 0 and booleans to false, so callers must
 * check before use.
 */
package com.ixtelor.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 服务信息
 */

public class ServiceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * Prices are held as int, so only whole-number amounts can be stored.
     */
    private int price;
    private int price_bond;
    private boolean can_pay_full;
    private int type_id;
    private int hours_ahead; // 提前预约时间(小时)
    private boolean is_multiple; // 是否跨天预约
    /**
     * City and address share the Address type but are stored independently; setting one does not
     * fill the other.
     */
    private Address city;
    private Address address;
    private List<PhotoSet> photo_sets;
    private ServiceType category;
    /**
     * Availability is nested: each OrderMonth carries its own OrderDay list.
     */
    private List<OrderMonth> schedule; // 预约信息
    private List<ServicePrice> prices;
    private List<ServiceProcess> process;

    /**
     * Holds the grouped ServiceParamValue lists; any group inside may still be null.
     */
    private ServiceParam params;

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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice_bond() {
        return price_bond;
    }

    public void setPrice_bond(int price_bond) {
        this.price_bond = price_bond;
    }

    public boolean isCan_pay_full() {
        return can_pay_full;
    }

    public void setCan_pay_full(boolean can_pay_full) {
        this.can_pay_full = can_pay_full;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getHours_ahead() {
        return hours_ahead;
    }

    public void setHours_ahead(int hours_ahead) {
        this.hours_ahead = hours_ahead;
    }

    /**
     * The getter is named is_multiple(), while setIs_multiple and setMultiple are two setters that
     * write the same field.
     */
    public boolean is_multiple() {
        return is_multiple;
    }

    public void setIs_multiple(boolean is_multiple) {
        this.is_multiple = is_multiple;
    }

    /**
     * Identical in effect to setIs_multiple.
     */
    public void setMultiple(boolean multiple) {
        is_multiple = multiple;
    }

    public Address getCity() {
        return city;
    }

    public void setCity(Address city) {
        this.city = city;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public List<PhotoSet> getPhoto_sets() {
        return photo_sets;
    }

    public void setPhoto_sets(List<PhotoSet> photo_sets) {
        this.photo_sets = photo_sets;
    }

    public ServiceType getCategory() {
        return category;
    }

    public void setCategory(ServiceType category) {
        this.category = category;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<OrderMonth> getSchedule() { return schedule; }

    public void setSchedule(List<OrderMonth> schedule) { this.schedule = schedule; }

    public List<ServicePrice> getPrices() {
        return prices;
    }

    public void setPrices(List<ServicePrice> prices) {
        this.prices = prices;
    }

    public List<ServiceProcess> getProcess() {
        return process;
    }

    public void setProcess(List<ServiceProcess> process) {
        this.process = process;
    }

    public ServiceParam getParams() {
        return params;
    }

    public void setParams(ServiceParam params) {
        this.params = params;
    }
}
