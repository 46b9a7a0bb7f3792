/*
 * Shows the three frequency labels as a plain list dialog; a tap maps the row index into
 * FREQUENCIES and hands that minute count to the listener set before showing.
 */
package com.garmevex.exchange.module.main.hq.priceassist;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garmevex.exchange.R;

/**
 * Lets the user pick how often a price alert may fire: 10, 90 or 24 * 60 minutes, the values that
 * PriceAssistActivity labels.
 */
public class SelectFrequencyFragment extends DialogFragment {

    /**
     * Indexed by row position: the labels and these values must keep the same order and count, or
     * a tap reports the wrong number or goes out of range.
     */
    private static final int[] FREQUENCIES = {10, 90, 24 * 60};

    private OnActionListener mOnActionListener;

    public static SelectFrequencyFragment newFragment() {
        return new SelectFrequencyFragment();
    }

    public SelectFrequencyFragment setOnItemActionListener(OnActionListener listener) {
        mOnActionListener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] labels = {getString(R.string.txt_first_frequency), getString(R.string.txt_second_frequency),
                getString(R.string.txt_third_frequency)};
        return new AlertDialog.Builder(requireContext())
                .setItems(labels, (dialog, which) -> {
                    // With no listener set, a tap only closes the dialog.
                    if (mOnActionListener != null) {
                        mOnActionListener.onAction(FREQUENCIES[which]);
                    }
                })
                .create();
    }

    public interface OnActionListener {
        void onAction(int type);
    }
}
