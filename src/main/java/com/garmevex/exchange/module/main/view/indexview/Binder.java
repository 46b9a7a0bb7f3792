package com.garmevex.exchange.module.main.view.indexview;

import android.widget.ListView;

/**
 * Joins an IndexView to a list sorted by index letter: touching a letter scrolls the list to the
 * first row filed under it. Subclasses give each row's name.
 */
public abstract class Binder {

    private final ListView mListView;
    private final IndexView mIndexView;

    public Binder(ListView listView, IndexView indexView) {
        mListView = listView;
        mIndexView = indexView;
    }

    /**
     * The name the row at pos is indexed by.
     */
    public abstract String getListItemKey(int pos);

    public void bind() {
        mIndexView.setOnIndexSelectedListener(new IndexView.OnIndexSelectedListener() {
            @Override
            public void onIndexSelected(char index) {
                int count = mListView.getAdapter() == null ? 0 : mListView.getAdapter().getCount();
                for (int pos = 0; pos < count; pos++) {
                    if (IndexUtil.getIndex(getListItemKey(pos)) == index) {
                        mListView.setSelection(pos);
                        return;
                    }
                }
            }
        });
    }
}
