package com.ixtelor.app.adapter;

import android.content.Context;

import com.ixtelor.app.model.Horoscope;

import java.util.List;

/**
 * Shows each Horoscope name as a label in the item_talent cell (see OptionAdapter).
 */
public class HoroscopeAdapter extends OptionAdapter<Horoscope> {

    public HoroscopeAdapter(Context context, List<Horoscope> data) {
        super(context, data);
    }
}
