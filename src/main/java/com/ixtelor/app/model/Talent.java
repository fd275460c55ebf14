/*
 * A specialty option that adds nothing to Option; Option's id-only equality, checked by class,
 * never equals a plain Option.
 */
package com.ixtelor.app.model;

/**
 * 特长选项 (checked只在本地使用)
 */

public class Talent extends Option {
    private static final long serialVersionUID = 1L;
}
