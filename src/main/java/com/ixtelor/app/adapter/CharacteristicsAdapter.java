package com.ixtelor.app.adapter;

import android.content.Context;

import com.ixtelor.app.model.Characteristics;

import java.util.List;

/**
 * Shows each Characteristics name as a label in the item_talent cell (see OptionAdapter).
 */
public class CharacteristicsAdapter extends OptionAdapter<Characteristics> {

    public CharacteristicsAdapter(Context context, List<Characteristics> data) {
        super(context, data);
    }
}
