/*
 * Holds one work-history entry as serializable data, with its dates kept as strings in whatever
 * form they were set. Two entries count as the same when their ids match, so lists can find and
 * replace an entry by id.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 工作经历
 */

public class WorkExperience implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * Stored as given; no format, and no order against date_to, is checked.
     */
    private String date_from;
    private String date_to;
    private String organization;
    private String position;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getDate_from() {
        return date_from;
    }
    public void setDate_from(String date_from) {
        this.date_from = date_from;
    }

    public String getDate_to() {
        return date_to;
    }
    public void setDate_to(String date_to) {
        this.date_to = date_to;
    }

    public String getOrganization() {
        return organization;
    }
    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getPosition() {
        return position;
    }
    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Equality and hash use only id, so an edited item parsed back from its screen replaces the
     * listed one. An item without id equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id != null && id.equals(((WorkExperience) o).id);
    }

    @Override
    public int hashCode() {
        // Entries without an id all hash to 0 but stay unequal, so they share a bucket without
        // being taken as duplicates.
        return id != null ? id.hashCode() : 0;
    }
}
