/*
 * Models a place that nests itself: town and city are Address objects too, so a full address can
 * carry its district and city, each with its own id and name. Coordinates sit in the nested
 * MapPoint. Identity rests on id alone through equals and hashCode, so lookups in lists and hash
 * sets work across copies built separately.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 地址 (城市、区县也用它表示)
 */

public class Address implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String detail;
    private Address town; // 区县
    private Address city; // 城市
    private MapPoint map; // 坐标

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

    public String getDetail() {
        return detail;
    }
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Address getTown() {
        return town;
    }
    public void setTown(Address town) {
        this.town = town;
    }

    public Address getCity() {
        return city;
    }
    public void setCity(Address city) {
        this.city = city;
    }

    public MapPoint getMap() {
        return map;
    }
    public void setMap(MapPoint map) {
        this.map = map;
    }

    /**
     * Equality and hash use only id, so an address parsed again matches the one in a list. An
     * address without id equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance never equals a plain Address
        // even when the ids match.
        if (o == null || getClass() != o.getClass()) return false;
        return id != null && id.equals(((Address) o).id);
    }

    @Override
    public int hashCode() {
        // Every address without an id hashes to 0, which stays consistent with equals, since
        // equals then tells them apart only by identity.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * 地图坐标
     */
    public static class MapPoint implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * lat and lng default to 0.0 when unset, so a MapPoint that got no data reads as 0,0
         * rather than as absent.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }
        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }
        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
