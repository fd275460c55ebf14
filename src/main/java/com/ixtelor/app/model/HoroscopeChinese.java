/*
 * Extends Option; it equals only another HoroscopeChinese with the same id.
 */
package com.ixtelor.app.model;

/**
 * 生肖选项 (checked只在本地使用)
 */

public class HoroscopeChinese extends Option {
    private static final long serialVersionUID = 1L;
}
