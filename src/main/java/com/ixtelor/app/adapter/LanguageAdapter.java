package com.ixtelor.app.adapter;

import android.content.Context;

import com.ixtelor.app.model.Language;

import java.util.List;

/**
 * Shows each Language name as a label in the item_talent cell (see OptionAdapter).
 */
public class LanguageAdapter extends OptionAdapter<Language> {

    public LanguageAdapter(Context context, List<Language> data) {
        super(context, data);
    }
}
