/*
 * Serializable bundle of an organization's detailed profile: a text description, video and audio
 * files as MFile lists, web links and contact information. Each field is a plain getter/setter
 * pair with no checks, so every field stays null until set. The lists are kept as the same
 * references the caller passes, so later changes to those lists show through this object.
 */
package com.ixtelor.app.model;

import com.base.model.MFile;

import java.io.Serializable;
import java.util.List;

/**
 * 机构详细信息
 */

public class OrgDepthInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String description; // 项目经历详细说明
    private List<MFile> video; // 视频
    private List<MFile> audio; // 音频
    private List<Link> links; // 网页链接
    private ContactInfo contact; // 联系方式

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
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
}
