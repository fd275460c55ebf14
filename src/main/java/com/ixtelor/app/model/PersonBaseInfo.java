/*
 * Holds a person's base profile: ints for gender and marriage, and a birthday string. It also has
 * single Option subclasses for horoscope, Chinese horoscope, blood type, figure and degree, a list
 * of Language options, a cover string and an Address for the birth province. Each option type is
 * its own Option subclass, and Option's equals uses getClass, so a Degree and a Figure that share
 * an id still compare unequal.
 */
package com.ixtelor.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 个人基本信息
 */

public class PersonBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * gender and marriage are unchecked ints that read 0 when unset; no codes for them are defined
     * here.
     */
    private int gender;
    private int marriage;
    private String birthday;
    private Horoscope horoscope;
    private HoroscopeChinese chinese_horoscope;
    private Blood blood_type;
    private Figure figure;
    private Degree degree;
    private List<Language> languages;
    private String cover;
    /**
     * Reuses Address, so it matches a list entry by id alone, whatever its name or detail.
     */
    private Address birth_province;

    public int getGender() {
        return gender;
    }
    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getMarriage() {
        return marriage;
    }
    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    public String getBirthday() {
        return birthday;
    }
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Horoscope getHoroscope() {
        return horoscope;
    }
    public void setHoroscope(Horoscope horoscope) {
        this.horoscope = horoscope;
    }

    public HoroscopeChinese getChinese_horoscope() {
        return chinese_horoscope;
    }
    public void setChinese_horoscope(HoroscopeChinese chinese_horoscope) {
        this.chinese_horoscope = chinese_horoscope;
    }

    public Blood getBlood_type() {
        return blood_type;
    }
    public void setBlood_type(Blood blood_type) {
        this.blood_type = blood_type;
    }

    public Figure getFigure() {
        return figure;
    }
    public void setFigure(Figure figure) {
        this.figure = figure;
    }

    public Degree getDegree() {
        return degree;
    }
    public void setDegree(Degree degree) {
        this.degree = degree;
    }

    public List<Language> getLanguages() {
        return languages;
    }
    public void setLanguages(List<Language> languages) {
        this.languages = languages;
    }

    public String getCover() {
        return cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }

    public Address getBirth_province() {
        return birth_province;
    }
    public void setBirth_province(Address birth_province) {
        this.birth_province = birth_province;
    }
}
