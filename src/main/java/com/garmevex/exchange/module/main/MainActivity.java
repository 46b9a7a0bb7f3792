package com.garmevex.exchange.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.garmevex.exchange.R;
import com.garmevex.exchange.app.MyApplication;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.http.bean.notice.SplashAdvBean;
import com.garmevex.exchange.http.manager.SocketManager;
import com.garmevex.exchange.http.source.SplashAdvSource;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.main.adapter.BasePagerAdapter;
import com.garmevex.exchange.module.main.asset.AssetMainFragment;
import com.garmevex.exchange.module.main.contract.ContractFragment;
import com.garmevex.exchange.module.main.home.HomeMainFragment;
import com.garmevex.exchange.module.main.hq.HqMainFragment;
import com.garmevex.exchange.module.main.mine.MineDrawerFragment;
import com.garmevex.exchange.module.main.tools.AssistantHome;
import com.garmevex.exchange.module.main.trade.TradeMainFragment;
import com.garmevex.exchange.module.main.view.IndicatorScrollView;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.module.manager.UILanguageManager;
import com.garmevex.exchange.push.PushMsgService;
import com.garmevex.exchange.ui.view.ZBGViewPager;
import com.garmevex.framework.ZBGFramework;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Home of the app: the five tab pages in a pager with the tab strip below, the drawer
 * (MineDrawerFragment) and, over both, the splash for its first seconds. Other screens switch the
 * tab by module messages to "mainActivity": 102 trade, 104 contract, 105 assets.
 */
public class MainActivity extends TitleBaseActivity implements IModule {
    /**
     * Positions of the pages that module messages switch to; home is 0 and markets 1.
     */
    private static final int PAGE_TRADE = 2;
    private static final int PAGE_CONTRACT = 3;
    private static final int PAGE_ASSET = 4;
    /**
     * Seconds the splash stays over the pages unless skipped.
     */
    private static final int SPLASH_SECONDS = 5;
    /**
     * showType of the start-screen adverts.
     */
    private static final String SPLASH_SHOW_TYPE = "1";
    private static final int INTERVAL_TIME = 2000;

    private static final int[] TAB_TITLES = {R.string.main_tab_home, R.string.main_tab_market,
            R.string.main_tab_trade, R.string.main_tab_contract, R.string.main_tab_asset};
    private static final int[] TAB_ICONS_NORMAL = {R.mipmap.icon_main_tab_home_normal,
            R.mipmap.icon_main_tab_market_normal, R.mipmap.icon_main_tab_trade_normal,
            R.mipmap.icon_main_tab_contract_normal, R.mipmap.icon_main_tab_asset_normal};
    private static final int[] TAB_ICONS_SELECTED = {R.mipmap.icon_main_tab_home_select,
            R.mipmap.icon_main_tab_market_select, R.mipmap.icon_main_tab_trade_select,
            R.mipmap.icon_main_tab_contract_select, R.mipmap.icon_main_tab_asset_select};

    @BindView(R.id.view_pager)
    ZBGViewPager viewPager;
    @BindView(R.id.main_indicator)
    IndicatorScrollView indicator;
    @BindView(R.id.nav_view)
    MineDrawerFragment mineDrawerFragment;
    @BindView(R.id.tv_splash_time)
    TextView tvSplashTime;
    @BindView(R.id.img_splash_adv)
    ImageView imgSplashAdv;
    @BindView(R.id.iv_splash_start)
    ImageView ivSplashStart;
    @BindView(R.id.fl_splash_adv)
    FrameLayout flSplashAdv;

    private DrawerLayout mDrawer;
    private Unbinder mButterKnife;
    private final List<Fragment> mPageList = new ArrayList<>();
    private long mFirstPressedBackKeyTime = 0;
    /**
     * Kept apart from the screen's subscriptions, which onStop clears, so the splash still ends
     * after the app comes back to the front.
     */
    private Disposable mSplashCountDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mButterKnife = ButterKnife.bind(this);
        // A later MainActivity registers under the same key and replaces this one, so onDestroy
        // removes the key only while it still holds this one.
        ModuleManager.getInstance().register("mainActivity", this);

        mDrawer = findViewById(R.id.drawer_layout);
        // The drawer opens from the home page's avatar only, not by swiping.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mineDrawerFragment.setMainRootDrawer(mDrawer);

        // The fiat (assist) prices, which the pages' "≈" values read from the cache.
        RemoteManager.getInstance().getAllAssistPrice(this, new HashMap<>(), null);
        initPages();
        initSplash();
        // Pulls messages for the logged-in user and shows them as notifications.
        startService(new Intent(this, PushMsgService.class));
    }

    private void initPages() {
        HomeMainFragment homeMainFragment = new HomeMainFragment();
        homeMainFragment.setHomeDrawer(mDrawer);
        mPageList.add(homeMainFragment);
        mPageList.add(new HqMainFragment());
        mPageList.add(new TradeMainFragment());
        mPageList.add(new ContractFragment());
        mPageList.add(new AssetMainFragment());

        // Every page stays created, so each stays registered for its module messages.
        viewPager.setNoScroll(true);
        viewPager.setOffscreenPageLimit(mPageList.size() - 1);
        viewPager.setAdapter(new BasePagerAdapter<>(getSupportFragmentManager(), mPageList));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageScrolled(position);
            }
        });

        indicator.initTitleAndIcons(TAB_TITLES, TAB_ICONS_NORMAL, TAB_ICONS_SELECTED);
        indicator.setOnItemClickListener(this::switchPage);
    }

    private void switchPage(int position) {
        viewPager.setCurrentItem(position, false);
    }

    /**
     * The splash counts down over the pages; a start advert, when the server has one, is shown on
     * it and opens its link when tapped.
     */
    private void initSplash() {
        tvSplashTime.setOnClickListener(v -> closeSplash());
        mSplashCountDown = Observable.intervalRange(0, SPLASH_SECONDS + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    long left = SPLASH_SECONDS - tick;
                    if (left > 0) {
                        tvSplashTime.setText(mRes.getString(R.string.txt_splash_skip, left));
                    } else {
                        closeSplash();
                    }
                }, Throwable::printStackTrace);
        addDisposable(SplashAdvSource.getInstance().getByLanType(SPLASH_SHOW_TYPE).subscribe(result -> {
            if (!String.valueOf(1).equals(result.getResMsg().getCode()) || result.getDatas() == null) {
                return;
            }
            for (SplashAdvBean adv : result.getDatas()) {
                if (!TextUtils.isEmpty(adv.getPicture())) {
                    showSplashAdv(adv);
                    break;
                }
            }
        }, Throwable::printStackTrace));
    }

    private void showSplashAdv(SplashAdvBean adv) {
        if (flSplashAdv.getVisibility() != View.VISIBLE) {
            return;
        }
        Glide.with(this).load(adv.getPicture()).into(imgSplashAdv);
        imgSplashAdv.setOnClickListener(v -> {
            closeSplash();
            AssistantHome.jumpToTargetPage(this, adv.getForwardUrl());
        });
    }

    private void closeSplash() {
        mSplashCountDown.dispose();
        flSplashAdv.setVisibility(View.GONE);
    }

    @Override
    public void onMessage(ModuleMessage message) {
        switch (message.getId()) {
            case 102:
                switchPage(PAGE_TRADE);
                break;
            case 104:
                switchPage(PAGE_CONTRACT);
                break;
            case 105:
                switchPage(PAGE_ASSET);
                break;
            case 500:
                mRes = UILanguageManager.getCurrLanguageResource(this);
                indicator.onChangeLanguage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawer.isDrawerOpen(GravityCompat.START)) {
                mDrawer.closeDrawer(GravityCompat.START);
                return true;
            }
            // Like UpgradeActivity: a second press within INTERVAL_TIME leaves the app.
            long curTime = System.currentTimeMillis();
            if (curTime - mFirstPressedBackKeyTime > INTERVAL_TIME) {
                ToastUtils.show(mRes.getString(R.string.app_exit));
                mFirstPressedBackKeyTime = curTime;
            } else {
                mFirstPressedBackKeyTime = 0;
                exitSystem();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves the app: stops subscriptions, the upgrade check and the socket, then ends every
     * screen and the process.
     */
    public void exitSystem() {
        disposableClear();
        MyApplication.getInstance().stopUpgradeTimer();
        SocketManager.getInstance().disconnect();
        ZBGFramework.getInstance().exitApp();
    }

    @Override
    protected void onDestroy() {
        mSplashCountDown.dispose();
        ModuleManager.getInstance().unRegister("mainActivity", this);
        mButterKnife.unbind();
        super.onDestroy();
    }
}
