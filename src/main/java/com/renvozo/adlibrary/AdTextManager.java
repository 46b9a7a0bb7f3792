/*
 * Shows a list of news-style text ads as swipeable pages inside an animated popup, with a "don't
 * show today" checkbox and an action button below. showAdDialog inflates the layout and wires both
 * controls. It attaches an AdAdapter that turns each item's HTML content into styled text, sizes
 * the container from the screen width, and shows the popup 800 ms later. Images inside that HTML
 * go through ZbgImageGetter, which reads a local file under /sdcard/Download or starts a download
 * when the file is missing. The fluent setters only store fields that showAdDialog, its delayed
 * task and the image sizing read, so call them before showAdDialog.
 */
package com.renvozo.adlibrary;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.renvozo.adlibrary.bean.IBaseInfo;
import com.renvozo.adlibrary.bean.NewsInfo;
import com.renvozo.adlibrary.utils.DisplayUtil;
import com.renvozo.adlibrary.utils.DownLoadUtils;
import com.renvozo.adlibrary.utils.PermissionUtils;

import java.io.File;
import java.util.List;

public class AdTextManager implements IAdBaseView,View.OnClickListener{

    /**
     * Tag values that onClick parses from a view's tag to decide which listener to notify;
     * showAdDialog gives the right button ACTION_RIGHT_BUTTON.
     */
    private static final int ACTION_LEFT_BUTTON = 33;
    private static final int ACTION_RIGHT_BUTTON = 34;

    private Activity context;
    //定义一个AnimDialog
    private AnimDialogUtils animDialogUtils;
    /**
     * Shared by the adapter, the indicator visibility check and the null check in showAdDialog;
     * each item is cast to NewsInfo when its page is built.
     */
    private List<IBaseInfo> mAdvInfoList;
    //定义滚动广告条
    private ViewPager viewPager;
    //指示器控件
    private FlycoPageIndicaor mIndicator;
    private CheckBox ckLeftAction;
    private Button btnRightAction;
    private AdAdapter adAdapter;
    private RelativeLayout adRootContent;
    /**
     * One instance reused by the sizing methods; each call refills it from the default display
     * before reading widthPixels.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    //MSG
    private static final int MSG_RELOAD_UI = 17;

    /**
     * On API 23 and above both must be granted, or ZbgImageGetter returns no image and starts no
     * download.
     */
    private String[] mPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Margin in dip on each side; it is doubled and subtracted from the screen width to get the
     * usable content width.
     */
    private int padding = 44;//默认值:44
    /**
     * Content height is width divided by this ratio, so 0.75 gives a box taller than it is wide.
     */
    private float widthPerHeight = .75f;//宽高比,默认值:0.75
    private boolean isAnimBackViewTransparent = false;//动画展示的时候，背景的View是否透明
    private int backViewColor = Color.parseColor("#bf000000");//透明色
    private View contentView;

    //动画的bounciness和speed值
    private double bounciness = 8;
    private double speed = 2;
    private ViewPager.PageTransformer pageTransformer = null;
    private boolean isOverScreen = true;
    /**
     * Changed only by the checkbox handler, and only while a left listener is set.
     */
    private boolean todayNotShowAgain = false;
    private OnCheckedChangeListener onLeftClickListener = null;
    private OnActionClickListener onRightClickListener = null;

    public AdTextManager(Activity activity, List<IBaseInfo> mAdvInfoList){
        this.context = activity;
        this.mAdvInfoList = mAdvInfoList;
    }

    @Override
    public void showAdDialog(final int animType){
        // A null list builds no views and shows nothing; an empty list still shows the dialog with
        // zero pages.
        if (mAdvInfoList == null){ return; }
        //最外层布局
        contentView = LayoutInflater.from(context).inflate(R.layout.ad_dialog_content_layout,null);
        adRootContent = contentView.findViewById(R.id.ad_root_content);
        viewPager = (ViewPager)contentView.findViewById(R.id.viewPager);
        mIndicator = (FlycoPageIndicaor)contentView.findViewById(R.id.indicator);
        ckLeftAction = (CheckBox)contentView.findViewById(R.id.ck_left);
        btnRightAction = (Button) contentView.findViewById(R.id.btn_right);
        ckLeftAction.setOnCheckedChangeListener(onCheckedChangeListener);
        btnRightAction.setOnClickListener(this);
        // onClick parses this tag to route the click to onRightClickListener.
        btnRightAction.setTag(ACTION_RIGHT_BUTTON);

        adAdapter = new AdAdapter();
        viewPager.setAdapter(adAdapter);
        // Passing true draws pages in reverse order, and layer type 0 applies no hardware layer
        // during the transform.
        if(pageTransformer != null){
            viewPager.setPageTransformer(true,pageTransformer,0);
        }
        mIndicator.setViewPager(viewPager);
        isShowIndicator();

        // The current field values are passed here, so later changes to transparency, color or
        // full-screen mode don't reach this popup.
        animDialogUtils = AnimDialogUtils.getInstance(context).setAnimBackViewTransparent(isAnimBackViewTransparent)
                .setDialogBackViewColor(backViewColor)
                .setOverScreen(isOverScreen)
                .hideCloseButton(true)
                .initImageView(contentView);
        // Runs after the content view is handed to the dialog and sets the height on the root
        // container's current layout params.
        setRootContainerHeight();

        //延时显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //弹出广告层
                animDialogUtils.show(animType,bounciness,speed);
            }
        },800);
    }

    /**
     * 关闭广告
     */
    @Override
    public void dismissAdDialog(){
        // Needs the animDialogUtils created by showAdDialog.
        animDialogUtils.dismiss(1);
    }

    private void setRootContainerHeight() {
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Example: on a 1080-pixel-wide screen where dip2px returns 264 for 88 dip, width is 816
        // and height is 816 / 0.75 = 1088 pixels.
        int width = displayMetrics.widthPixels - DisplayUtil.dip2px(context,this.padding * 2);
        int height = (int)(width/this.widthPerHeight);

        ViewGroup.LayoutParams layoutParams = adRootContent.getLayoutParams();
        layoutParams.height = height;
    }

    /**
     * 当只有一张广告时，影藏指示器
     */
    private void isShowIndicator() {
        boolean isMulti = mAdvInfoList.size() > 1;
        if(isMulti){
            mIndicator.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the indicator's space in the layout, so the page area does not shift
            // when there is one ad or none.
            mIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view){
        // A view with no tag, or with a non-numeric tag, keeps tag -1 and falls to default; the
        // parse exception is only printed.
        int tag = -1;
        try {
            if (view.getTag() != null){
                tag = Integer.parseInt(view.getTag().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (tag){
            case ACTION_LEFT_BUTTON:
                break;
            case ACTION_RIGHT_BUTTON:
                if(onRightClickListener != null){
                    onRightClickListener.onButtonClick(view);
                }
                break;
            default:
                break;
        }
        // Every click handled here closes the popup after any listener has run, whatever the tag.
        if (animDialogUtils != null && animDialogUtils.isShowing()) {
            dismissAdDialog();
        }
    }

    /**
     * Builds one page per list item on demand; instantiateItem returns the inflated view itself as
     * the key, which is why isViewFromObject compares by identity and destroyItem removes that
     * same view.
     */
    class AdAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return mAdvInfoList == null ? 0 : mAdvInfoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Items must be NewsInfo; any other IBaseInfo type throws ClassCastException here.
            NewsInfo newsInfo = (NewsInfo) mAdvInfoList.get(position);
            View  view = context.getLayoutInflater().inflate(R.layout.viewpager_text_item, null);
            TextView tvNewsTitle = (TextView)view.findViewById(R.id.tv_news_title);
            TextView tvNewsContent = (TextView)view.findViewById(R.id.tv_news_content);

            tvNewsTitle.setText(newsInfo.getTitle());
            // Removes line breaks and three forms of empty paragraph holding only a non-breaking
            // space, so they don't render as blank gaps between paragraphs.
            String htmlContent = newsInfo.getContent()
                    .replaceAll("\n","")
                    .replaceAll("<p>&nbsp;</p>","")
                    .replaceAll("<p><strong>&nbsp;</strong></p>","")
                    .replaceAll("<p class=\"wysiwyg-text-align-left\">&nbsp;</p>","");
            tvNewsContent.setTag(R.id.tag_first,htmlContent);
            tvNewsContent.setTag(R.id.tag_second,true);
            //解析HTML格式的文字
            tvNewsContent.setText(Html.fromHtml(htmlContent,new ZbgImageGetter(tvNewsContent),null));

            container.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
    }

    class ZbgImageGetter implements Html.ImageGetter {
        TextView mSourceTextView;
        ZbgImageGetter(TextView sourceTextView){
            mSourceTextView = sourceTextView;
        }

        @Override
        public Drawable getDrawable(String url) {
            // The file name comes from the URL's hashCode, so the same URL always maps to the same
            // file; hashCode can be negative, giving names like -12345.jpg.
            String path = "/sdcard/Download/" + url.hashCode() + ".jpg";
            // The permission check applies only on API 23 and above; older devices go straight to
            // the file lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionUtils.lacksPermissions(context,mPermissions)) {
                return null;
            }

            //本地文件路径
            File file = new File(path);
            Drawable drawable = null;
            if (file.exists()) {
                drawable = Drawable.createFromPath(path);
                // createFromPath returns null when the file can't be decoded, and the image is
                // then left out.
                if(drawable != null){
                    // The height is scaled from the intrinsic width as well, so both methods pick
                    // the same branch and keep the aspect ratio.
                    drawable.setBounds(0, 0, getImageScaleWidth(drawable.getIntrinsicWidth()), getImageScaleHeight(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight()));
                }
            }else{
                // This parse gets null; the image can show only when a later parse of the page
                // finds a file at path.
                DownLoadUtils.download(context,url,onDownloadListener);
            }
            return drawable;
        }
    }

    /**
     * All four callbacks are empty, so download progress, completion and errors don't change the
     * shown pages.
     */
    DownLoadUtils.OnDownloadListener onDownloadListener = new DownLoadUtils.OnDownloadListener() {
        @Override
        public void onDownloadConnect() {

        }

        @Override
        public void onDownloadUpdate(int progress) {

        }

        @Override
        public void onDownloadComplete(Bitmap result, String filePath) {

        }

        @Override
        public void onDownloadError(Exception e) {

        }
    };

    //今日不再显示勾选事件，仅在设置了监听时记录状态
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The state is stored before the listener is notified, so the listener sees the new
            // value through isTodayNotShowAgain.
            if (onLeftClickListener != null) {
                todayNotShowAgain = isChecked;
                onLeftClickListener.onCheckedChanged(buttonView, isChecked);
            }
        }
    };

    /**
     * A zero intrinsic width is returned as is, with no scaling.
     */
    public int getImageScaleWidth(int intrinsicWidth) {
        if (intrinsicWidth == 0){
            return intrinsicWidth;
        }
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int phoneWidth = displayMetrics.widthPixels - DisplayUtil.dip2px(context,this.padding * 2);
        // Images narrower than 60% of the content width grow to 75% of it, wider ones are capped
        // at it, and the rest keep their size; with content width 816, 400 becomes 612, 1000
        // becomes 816 and 600 stays 600.
        int width = ( intrinsicWidth < phoneWidth * 0.6 ) ? (int)(phoneWidth*0.75) : ((intrinsicWidth > phoneWidth) ? phoneWidth : intrinsicWidth);

        return width;
    }

    /**
     * A zero width returns the height unchanged, which also keeps the divisions below from
     * dividing by zero.
     */
    public int getImageScaleHeight(int intrinsicWidth,int intrinsicHeight) {
        if (intrinsicWidth == 0){
            return intrinsicHeight;
        }
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int phoneWidth = displayMetrics.widthPixels - DisplayUtil.dip2px(context,this.padding * 2);
        // Applies the same factor as the width; with content width 816, a 400 by 300 image gets
        // 300 * 612 / 400 = 459, and a 1000 by 500 image gets 500 * 816 / 1000 = 408 by integer
        // division.
        int height = ( intrinsicWidth < phoneWidth * 0.6 ) ? (int)(intrinsicHeight*(phoneWidth*0.75)/intrinsicWidth) : ((intrinsicWidth > phoneWidth) ? intrinsicHeight*phoneWidth/intrinsicWidth : intrinsicHeight);

        return height;
    }

    /**
     * False until the checkbox is ticked while a left listener is set; nothing here resets it.
     */
    public boolean isTodayNotShowAgain(){
        return this.todayNotShowAgain;
    }

    /**
     * 今日不再显示点击事件接口
     */
    public interface OnCheckedChangeListener{
        void onCheckedChanged(CompoundButton view, boolean isChecked);
    }

    /**
     * 广告右按钮点击事件
     */
    public interface OnActionClickListener{
        void onButtonClick(View view);
    }

    /**
     * Read when the checkbox changes, so it may be set after showAdDialog; until then ticks are
     * not recorded.
     */
    public void setOnLeftClickListener(OnCheckedChangeListener onLeftClickListener){
        this.onLeftClickListener = onLeftClickListener;
    }

    /**
     * Read at click time; without it a right-button click only dismisses the popup.
     */
    public void setOnRightClickListener(OnActionClickListener onRightClickListener){
        this.onRightClickListener = onRightClickListener;
    }

    /**
     * 设置左右两侧padding,单位dip
     * @param padding
     * @return
     */
    @Override
    public AdTextManager setPadding(int padding) {
        // Read by showAdDialog for the container and again each time an image is sized.
        this.padding = padding;
        return this;
    }

    /**
     * 设置宽和高的比例
     * @param widthPerHeight
     * @return
     */
    @Override
    public AdTextManager setWidthPerHeight(float widthPerHeight) {
        // Read only in showAdDialog; 0 makes the float division infinite, which the int cast turns
        // into Integer.MAX_VALUE.
        this.widthPerHeight = widthPerHeight;
        return this;
    }

    /**
     * 设置动画过程中是否对View透明处理
     * @param isAnimBackViewTransparent
     * @return
     */
    @Override
    public AdTextManager setAnimBackViewTransparent(boolean isAnimBackViewTransparent) {
        this.isAnimBackViewTransparent = isAnimBackViewTransparent;
        return this;
    }

    /**
     * 设置背景颜色
     * @param color
     * @return
     */
    @Override
    public AdTextManager setBackViewColor(int color) {
        this.backViewColor = color;
        return this;
    }

    /**
     * 设置弹跳度
     * @param bounciness
     * @return
     */
    @Override
    public AdTextManager setBounciness(double bounciness) {
        // Read when the delayed show task runs, so a change within 800 ms after showAdDialog still
        // applies.
        this.bounciness = bounciness;
        return this;
    }

    /**
     * 设置速度
     * @param speed
     * @return
     */
    @Override
    public AdTextManager setSpeed(double speed) {
        this.speed = speed;
        return this;
    }

    /**
     * 设置Viewpager切换动画
     * @param transformer
     * @return
     */
    @Override
    public AdTextManager setPageTransformer(ViewPager.PageTransformer transformer) {
        // Applied only in showAdDialog; null keeps the pager's default page change.
        this.pageTransformer = transformer;
        return this;
    }

    /**
     * 设置是否是全屏
     * @param isOverScreen
     * @return
     */
    @Override
    public AdTextManager setOverScreen(boolean isOverScreen) {
        // Passed to the dialog only in showAdDialog.
        this.isOverScreen = isOverScreen;
        return this;
    }
}
