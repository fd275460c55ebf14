/*
 * A bare Option subclass, compared by id only against other Horoscope objects.
 */
package com.ixtelor.app.model;

/**
 * 星座选项 (checked只在本地使用)
 */

public class Horoscope extends Option {
    private static final long serialVersionUID = 1L;
}
