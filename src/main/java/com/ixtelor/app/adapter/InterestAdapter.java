package com.ixtelor.app.adapter;

import android.content.Context;

import com.ixtelor.app.model.Interest;

import java.util.List;

/**
 * Shows each Interest name as a label in the item_talent cell (see OptionAdapter).
 */
public class InterestAdapter extends OptionAdapter<Interest> {

    public InterestAdapter(Context context, List<Interest> data) {
        super(context, data);
    }
}
