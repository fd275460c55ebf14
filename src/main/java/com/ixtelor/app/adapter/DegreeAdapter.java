package com.ixtelor.app.adapter;

import android.content.Context;

import com.ixtelor.app.model.Degree;

import java.util.List;

/**
 * Shows each Degree name as a label in the item_talent cell (see OptionAdapter).
 */
public class DegreeAdapter extends OptionAdapter<Degree> {

    public DegreeAdapter(Context context, List<Degree> data) {
        super(context, data);
    }
}
