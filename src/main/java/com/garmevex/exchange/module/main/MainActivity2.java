/*
 * Shows the main layout with a splash advert overlay, a locked navigation drawer and a
 * TradeMainFragment as its content. After ButterKnife binds the views, a delayed task removes the
 * advert frame five seconds later, while the drawer and fragment are set up at once.
 */
package com.garmevex.exchange.module.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.module.main.mine.MineDrawerFragment;
import com.garmevex.exchange.module.main.trade.TradeMainFragment;

public class MainActivity2 extends AppCompatActivity {
    private static final String TAG = "MainActivity2";
    public TradeMainFragment tradeMainFragment;
    @BindView(R.id.nav_view)
    MineDrawerFragment mineDrawerFragment;
    @BindView(R.id.tv_splash_desc)
    TextView tvSplashDesc;
    @BindView(R.id.img_splash_adv)
    ImageView imgSplashAdv;
    @BindView(R.id.fl_splash_adv)
    FrameLayout flSplashAdv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("4444", "fwk=======>>>>>>>App Launcher开始启动222：" + System.currentTimeMillis());

        setContentView(R.layout.activity_main_test);
        ButterKnife.bind(this);

        // 5 秒后移除启动广告
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = findViewById(android.R.id.content);
                // setWillNotDraw(true) stops the image from drawing itself before the frame
                // holding it is removed.
                imgSplashAdv.setWillNotDraw(true);
                parent.removeView(flSplashAdv);
            }
        }, 5000);




        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Locked closed, the drawer cannot be opened by a swipe; only code can open it.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mineDrawerFragment.setMainRootDrawer(drawer);

        tradeMainFragment = new TradeMainFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace puts tradeMainFragment into fl_container, and the public field keeps the same
        // instance reachable from other code.
        transaction.replace(R.id.fl_container, tradeMainFragment);
        transaction.commit();
    }
}
