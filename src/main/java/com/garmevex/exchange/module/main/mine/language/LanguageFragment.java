/*
 * Builds a settings screen that lists the languages from LanguageUtil as radio buttons and
 * switches the app language when one is checked. After binding, onViewCreated reads the stored
 * locale code, adds one divider plus one radio button per language, then checks the stored one.
 * Checking a button stores its code in SPUtil, asks UILanguageManager to apply it, and reloads
 * this screen's resources and title through changeLanguage. onDestroy compares the stored code
 * with the one read at start and sends a module message only when they differ.
 */
package com.garmevex.exchange.module.main.mine.language;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.app.MyApplication;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.manager.UILanguageManager;

public class LanguageFragment extends TitleBaseFragment {
    private Unbinder mButterKnife;
    @BindView(R.id.radio_group_language)
    RadioGroup radioGroupLanguage;
    private Context mContext;
    private String oldLanguage;//language when the screen was opened

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_language, null);
        titleValue = mContext.getResources().getString(R.string.language_title);
        initTitle();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mButterKnife = ButterKnife.bind(this, view);
        // Falls back to "zh" when nothing is stored; onDestroy reads the same key with the same
        // default, so an unset value counts as unchanged.
        oldLanguage = SPUtil.getInstance().getString("locale_language", "zh");
        // Names and codes are paired by index, so if the two arrays differ in length no buttons
        // are built and nothing can be checked.
        if (LanguageUtil.languageNameArray.length == LanguageUtil.languageCodeArray.length) {
            for (int i = 0; i < LanguageUtil.languageNameArray.length; i++) {
                createAndDrawUI(LanguageUtil.languageNameArray[i], LanguageUtil.languageCodeArray[i]);
            }
        }
        initCheckedLanguage(oldLanguage);
    }

    /**
     * Shared by every language button. The RadioGroup unchecks the previously checked button,
     * which also calls this listener with isChecked false; the guard ignores that call so only the
     * newly chosen code is saved.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                String language = (String) buttonView.getTag();
                SPUtil.getInstance().putString("locale_language", language);//set selected language
                UILanguageManager.getInstance(mContext).setCurrLanguage();//set app current language
                changeLanguage();
            }
        }
    };

    /**
     * Adds a 0.5 dp divider and then a 50 dp radio button showing desc and tagged with the code,
     * so each language takes two group children with the divider first.
     */
    public void createAndDrawUI(String desc, String tag) {
        View lineVertical = new View(mContext);
        RadioGroup.LayoutParams verticalParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 0.5f));
        lineVertical.setLayoutParams(verticalParams);
        lineVertical.setBackgroundResource(R.color.vertical_line_color);
        radioGroupLanguage.addView(lineVertical);
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 50)));
        radioButton.setButtonDrawable(R.drawable.asset_check_boxstyle);
        int padding = DisplayUtil.dip2px(mContext, 10f);
        radioButton.setPadding(padding, padding, padding, padding);
        radioButton.setTextColor(mRes.getColor(R.color.black));
        radioButton.setTextSize(14);
        radioButton.setText(desc);
        radioButton.setTag(tag);
        radioButton.setOnCheckedChangeListener(checkedChangeListener);
        radioGroupLanguage.addView(radioButton);
    }

    /**
     * Walks all group children, skipping the dividers, and checks each button whose tag equals the
     * code ignoring case; if none matches, nothing is checked. Because setChecked fires the
     * listener, this initial check re-stores the same code and runs changeLanguage once.
     */
    public void initCheckedLanguage(String default_checked) {
        for (int i = 0; i < radioGroupLanguage.getChildCount(); i++) {
            if (radioGroupLanguage.getChildAt(i) instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) radioGroupLanguage.getChildAt(i);
                if (default_checked.equalsIgnoreCase((String) radioButton.getTag())) {
                    radioButton.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        mButterKnife.unbind();
        super.onDestroyView();
    }

    //reload resources, title and refresh header for the current language
    private void changeLanguage() {
        // Swaps mRes to the newly applied language so later lookups in this fragment use it; the
        // title is set again because it was filled from the old resources in onCreateRootView.
        mRes = UILanguageManager.getCurrLanguageResource(mContext);
        tvTitle.setText(mRes.getString(R.string.language_title));
        MyApplication.getInstance().setRefreshHeaderParams(mRes);
    }

    @Override
    public void onDestroy() {
        // E.g. opened as "zh" and left as "en" sends message 500, while switching away and back to
        // "zh" sends nothing.
        if (!oldLanguage.equals(SPUtil.getInstance().getString("locale_language", "zh"))) {
            ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(500, null));
        }
        super.onDestroy();
    }
}
