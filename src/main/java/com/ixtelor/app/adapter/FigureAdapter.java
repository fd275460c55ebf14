package com.ixtelor.app.adapter;

import android.content.Context;

import com.ixtelor.app.model.Figure;

import java.util.List;

/**
 * Shows each Figure name as a label in the item_talent cell (see OptionAdapter).
 */
public class FigureAdapter extends OptionAdapter<Figure> {

    public FigureAdapter(Context context, List<Figure> data) {
        super(context, data);
    }
}
