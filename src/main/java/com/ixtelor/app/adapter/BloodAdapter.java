package com.ixtelor.app.adapter;

import android.content.Context;

import com.ixtelor.app.model.Blood;

import java.util.List;

/**
 * Shows each Blood name as a label in the item_talent cell (see OptionAdapter).
 */
public class BloodAdapter extends OptionAdapter<Blood> {

    public BloodAdapter(Context context, List<Blood> data) {
        super(context, data);
    }
}
