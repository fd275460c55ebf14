/*
 * A string-keyed bag of values with typed getters that convert what is stored; MobileWebView uses
 * it to carry notification data.
 */
package com.view.webview;

import com.view.webview.number.NumberHelper;

import java.util.HashMap;
import java.util.Map;

public class Params {
    private Map<String, Object> _params = new HashMap<String, Object>();
    
    public void setParam(String key, final Object value) {
        _params.put(key, value);
    }
    public String getString(String key) {
        // An absent key yields "" rather than null.
        return _params.containsKey(key) ? _params.get(key).toString() : "";
    }
    public int getInt(String key) {
    	String s = getString(key);
    	// Parses the string form from getString, so an absent key is parsed from "".
    	return NumberHelper.parseInt(s);
    }
    public double getDouble(String key) {
    	String s = getString(key);
    	return NumberHelper.parseDouble(s);
    }
    /**
     * Boolean values are returned as they are, and Integer or Double values count as true when
     * greater than zero. A String is true only when it is "1", so "true" gives false. Other types
     * and absent keys give false.
     */
    public boolean getBoolean(String key) {
        if (_params.containsKey(key)) {
            Object value = _params.get(key);
            
            if (value instanceof Boolean) {
                return (Boolean) value;
            } else
            if (value instanceof Integer) {
                return ((Integer)value) > 0;
            } else
            if (value instanceof Double) {
                return ((Double)value) > 0;
            } else
            if (value instanceof String) {
                return ((String)value).equals("1");
            } 
        }
        
        return false;
    }
    public Object getParam(String key) {
        return _params.get(key);
    }
    public void remove(String key) {
        _params.remove(key);
    }
}
