/*
 * Adds nothing to Option; equality needs both the Language class and the same id.
 */
package com.ixtelor.app.model;

/**
 * 语言选项 (checked只在本地使用)
 */

public class Language extends Option {
    private static final long serialVersionUID = 1L;
}
