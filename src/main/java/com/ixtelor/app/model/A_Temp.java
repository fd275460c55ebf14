/*
 * Empty serializable class holding only a serialization version number.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

public class A_Temp implements Serializable{
    private static final long serialVersionUID = 1L;
}
