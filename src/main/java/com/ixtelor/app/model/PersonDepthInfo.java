/*
 * Extends a person's profile with measurements, background flags, option lists, media files,
 * links, contact handles, a description and a list of addresses. It only stores what it is given:
 * no field is validated, and each list setter keeps the list reference passed in. Interest, Link
 * and Address items compare by id, so contains and remove on those lists match copies parsed
 * separately.
 */
package com.ixtelor.app.model;

import com.base.model.MFile;
import java.io.Serializable;
import java.util.List;

/**
 * 个人详细信息
 */

public class PersonDepthInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * height and weight are plain ints; no unit or range is set here, and unset they read 0.
     */
    private int height;
    private int weight;
    private int count_job_years;
    /**
     * These three booleans default to false, so a value that was never set reads the same as an
     * explicit no.
     */
    private boolean has_health_cert;
    private boolean had_disease;
    private boolean has_criminal_records;
    private List<Interest> interests;
    private List<Talent> talents;
    private List<MFile> video;
    private List<MFile> audio;
    private List<Link> links;
    /**
     * A nested ContactInfo, null until set.
     */
    private ContactInfo contact;
    private String description;
    /**
     * A list, unlike the single Address fields elsewhere; id equality lets a fresh copy with the
     * same id find or remove an entry.
     */
    private List<Address> addresses;

    public int getHeight() {
        return height;
    }
    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }
    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getCount_job_years() {
        return count_job_years;
    }
    public void setCount_job_years(int count_job_years) {
        this.count_job_years = count_job_years;
    }

    public boolean isHas_health_cert() {
        return has_health_cert;
    }
    public void setHas_health_cert(boolean has_health_cert) {
        this.has_health_cert = has_health_cert;
    }

    public boolean isHad_disease() {
        return had_disease;
    }
    public void setHad_disease(boolean had_disease) {
        this.had_disease = had_disease;
    }

    public boolean isHas_criminal_records() {
        return has_criminal_records;
    }
    public void setHas_criminal_records(boolean has_criminal_records) {
        this.has_criminal_records = has_criminal_records;
    }

    public List<Interest> getInterests() {
        return interests;
    }
    public void setInterests(List<Interest> interests) {
        this.interests = interests;
    }

    public List<Talent> getTalents() {
        return talents;
    }
    public void setTalents(List<Talent> talents) {
        this.talents = talents;
    }

    public List<MFile> getVideo() {
        return video;
    }
    public void setVideo(List<MFile> video) {
        this.video = video;
    }

    public List<MFile> getAudio() {
        return audio;
    }
    public void setAudio(List<MFile> audio) {
        this.audio = audio;
    }

    public List<Link> getLinks() {
        return links;
    }
    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public ContactInfo getContact() {
        return contact;
    }
    public void setContact(ContactInfo contact) {
        this.contact = contact;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public List<Address> getAddresses() {
        return addresses;
    }
    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }
}
