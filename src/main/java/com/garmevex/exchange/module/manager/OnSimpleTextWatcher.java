package com.garmevex.exchange.module.manager;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty methods, so a watcher overrides only the callbacks it needs.
 */
public class OnSimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
