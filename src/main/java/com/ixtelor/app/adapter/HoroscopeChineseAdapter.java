package com.ixtelor.app.adapter;

import android.content.Context;

import com.ixtelor.app.model.HoroscopeChinese;

import java.util.List;

/**
 * Shows each HoroscopeChinese name as a label in the item_talent cell (see OptionAdapter).
 */
public class HoroscopeChineseAdapter extends OptionAdapter<HoroscopeChinese> {

    public HoroscopeChineseAdapter(Context context, List<HoroscopeChinese> data) {
        super(context, data);
    }
}
