/*
 * Backs a ViewPager with an ordered list of fragments and keeps optional page titles in parallel,
 * matched by index. setFragmentList, the addFragment overloads and removeTitle fill the lists
 * lazily and return the adapter for chaining. getItem, getCount and getPageTitle are then read by
 * the pager superclass. Titles come from one of two sources: literal text in the title list, or
 * string resource IDs resolved through the framework's top activity when no literal list exists.
 * Callers must keep titles aligned with fragments, because getPageTitle reads the title source
 * with the fragment position.
 */
package com.garmevex.exchange.module.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.garmevex.exchange.common.LogUtils;
import com.garmevex.framework.ZBGFramework;

import java.util.List;
import java.util.Vector;

public class FragmentAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    private static final String TAG = "FragmentAdapter";
    /**
     * Created lazily by the first add or set call; until then getCount reports 0.
     */
    private Vector<T> mFragmentList;
    private Vector<CharSequence> mTitleList;
    /**
     * Consulted only while mTitleList is still null, so any call that creates the literal title
     * list makes these IDs unused.
     */
    private List<Integer> mTitleResList;  // 标题的String资源ID

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Expects the list to exist; the pager asks only for positions below getCount.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        if (mFragmentList == null) {
            return 0;
        }
        return mFragmentList.size();
    }

    /**
     * Clears and refills the existing Vectors instead of replacing them, so references from
     * getFragmentList or getTitleList see the new data. Title i labels fragment i.
     */
    public FragmentAdapter<T> setFragmentList(Vector<T> list, Vector<String> stringsList) {
        if (mTitleList == null) {
            mTitleList = new Vector<>();
        }

        if (mFragmentList == null) {
            mFragmentList = new Vector<>();
        }

        mTitleList.clear();
        mFragmentList.clear();
        mTitleList.addAll(stringsList);
        mFragmentList.addAll(list);
        return this;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Literal titles win over resource IDs. For example, after addFragment(f, "Spot"),
        // position 0 returns "Spot" even if IDs were added too. Resource IDs need a live top
        // activity to resolve; without one, the text "error" is returned and logged.
        CharSequence title;
        if (mTitleList == null) {
            if (mTitleResList == null) {
                title = super.getPageTitle(position);
            } else {
                if (ZBGFramework.getInstance().getTopActivity() != null) {
                    title = ZBGFramework.getInstance().getTopActivity().getResources()
                        .getString(mTitleResList.get(position));
                } else {
                    LogUtils.e(TAG, "getPageTitle-error!!!");
                    title = "error";
                }
            }
        } else {
            title = mTitleList.get(position);
        }

        return title;
    }

    /**
     * Removes only the title, so every later title moves down one index relative to the fragments
     * it used to label.
     */
    public FragmentAdapter<T> removeTitle(int position) {
        if (mTitleList == null) {
            mTitleList = new Vector<>();
        }
        mTitleList.remove(position);

        return this;
    }

    public FragmentAdapter<T> addFragment(T fragment, CharSequence title) {
        if (mTitleList == null) {
            mTitleList = new Vector<>();
        }

        if (mFragmentList == null) {
            mFragmentList = new Vector<>();
        }

        mTitleList.add(title);
        mFragmentList.add(fragment);
        return this;
    }

    public FragmentAdapter<T> addFragment(T fragment, int titleResId) {
        if (mTitleResList == null) {
            mTitleResList = new Vector<>();
        }

        if (mFragmentList == null) {
            mFragmentList = new Vector<>();
        }

        mTitleResList.add(titleResId);
        mFragmentList.add(fragment);
        return this;
    }

    /**
     * Adds no title, so this page's title depends on whatever entry the active title source holds
     * at the same index.
     */
    public FragmentAdapter<T> addFragment(T fragment) {
        if (mFragmentList == null) {
            mFragmentList = new Vector<>();
        }

        mFragmentList.add(fragment);
        return this;
    }

    public T getFragment(int position) {
        // Returns null instead of throwing when the list is missing or empty, or when the index is
        // past its end.
        if (mFragmentList == null || mFragmentList.size() == 0 || position
            >= mFragmentList.size()) {
            return null;
        }
        return mFragmentList.get(position);
    }

    public Vector<T> getFragmentList() {
        return mFragmentList;
    }

    public Vector<CharSequence> getTitleList() {
        return mTitleList;
    }

    public void updateTitle(int index, CharSequence title) {
        // A missing title list or an index past the end is ignored.
        if (mTitleList != null && index < mTitleList.size()) {
            mTitleList.set(index, title);
        }
    }
}
