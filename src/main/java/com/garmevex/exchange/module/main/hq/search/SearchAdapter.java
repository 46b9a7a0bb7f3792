/*
 * Binds market search results. Each row shows the pair's sell and buy coin and, for a logged-in
 * user, a star that marks and toggles whether the market is a favourite. On each bind the star is
 * reset to unselected, then getUserMarket fetches the user's favourite markets and selects the
 * star if this row's market id is among them. A star click calls deleteUserMarket or addUserMarket
 * depending on the state held in the view's tag; a success flips the star and sends a module
 * message. Every request is added to a single CompositeDisposable owned by the adapter.
 */
package com.garmevex.exchange.module.main.hq.search;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.garmevex.exchange.R;
import com.garmevex.exchange.app.MyApplication;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.optional.OptionalParams;
import com.garmevex.exchange.http.source.OptionalSource;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.RvItemView;
import com.garmevex.framework.recyclerview.RvTypeAdapter;
import com.garmevex.framework.recyclerview.ViewHolder;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class SearchAdapter extends NormalRvAdapter<SearchBean> {

    private static final String TAG = "SearchAdapter";

    /**
     * Collects the subscriptions of the add, delete and fetch requests started by this adapter.
     */
    private final CompositeDisposable mCompositeDisposable;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    /**
     * When true, each created row's root view gets the transparent rounded background.
     */
    private boolean mTransparentBg = false;

    public SearchAdapter(Context context, boolean transparentBg) {
        super(R.layout.item_search);

        mContext = context;
        this.mTransparentBg = transparentBg;
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);

        // Applied once per created holder rather than per bind, since the flag is only set in the
        // constructor.
        if (mTransparentBg) {
            viewHolder.getView(R.id.rl_root_view).setBackgroundResource(R.drawable.shape_corner_asset_transparent);
        }

        return viewHolder;
    }

    @Override
    public void convert(ViewHolder viewHolder, SearchBean searchBean, int position) {
        // A null item leaves the holder showing whatever it last displayed.
        if (null == searchBean) {
            return;
        }

        //卖出币种
        viewHolder.setText(R.id.sell_coin_name, searchBean.getSellCoin().toUpperCase());
        //买入币种
        viewHolder.setText(R.id.buy_coin_name, searchBean.getBuyCoin().toUpperCase());

        ImageView ivCollection = viewHolder.getView(R.id.iv_collection);
        // The plain tag holds the star's resource id as an Integer, which the click listener reads
        // to choose add or delete. It is reset to unselected before the asynchronous check, so a
        // recycled row does not keep the previous market's star.
        if (LoginUtils.isLoggedIn()) {
            ivCollection.setVisibility(View.VISIBLE);
            ivCollection.setImageResource(R.mipmap.icon_search_star_unselect);
            ivCollection.setTag(R.mipmap.icon_search_star_unselect);

            getUserMarket(ivCollection, searchBean.getMarketId());
        } else {
            ivCollection.setVisibility(View.GONE);
        }

        // The listener is reattached on every bind so it captures the current item and icon.
        initListener(searchBean, ivCollection);
    }

    private void initListener(SearchBean searchBean, ImageView ivCollection) {
        ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.isLoggedIn()) {
                    // getTag() returns the boxed resource id, so equals compares int values; a tag
                    // matching neither id makes the click do nothing.
                    if (ivCollection.getTag().equals(R.mipmap.icon_search_star_select)) {
                        //删除收藏
                        deleteUserMarket(ivCollection, searchBean.getMarketId());
                    } else if (ivCollection.getTag().equals(R.mipmap.icon_search_star_unselect)) {
                        //添加收藏
                        addUserMarket(ivCollection, searchBean.getMarketId());
                    }
                } else {
                    toast(mContext.getResources().getString(R.string.optional_prompt));
                }
            }
        });
    }

    /***
     * 添加自选市场
     */
    public void addUserMarket(final ImageView imgView, final String marketId) {

        // The current time in milliseconds is sent with the request and also used in its
        // signature.
        String timeStamp = String.valueOf(System.currentTimeMillis());

        OptionalParams optionalParams = new OptionalParams();
        optionalParams.setUserId(LoginUtils.getUserId());
        optionalParams.setMarketId(marketId);

        Gson gson = new Gson();
        // The signature is computed over the JSON form of the same params object that is sent as
        // the body.
        String json = gson.toJson(optionalParams);

        mCompositeDisposable.add(OptionalSource.getInstance().addUserMarket(LoginUtils.getUserId(), SignUtil.getInstance().getPostParamsSign(json, timeStamp), timeStamp, optionalParams)
                .subscribe(response -> {
                    if (response.isResponseSuccess()) {
                        toast(mContext.getString(R.string.add_collection_success));
                        LogUtils.e(TAG, "deleteUserMarket-添加收藏成功");
                        // The tag changes together with the icon, so the next click on this star
                        // removes the market.
                        imgView.setImageResource(R.mipmap.icon_search_star_select);
                        imgView.setTag(R.mipmap.icon_search_star_select);

                        // Message code -333 with no payload is sent after each successful add or
                        // delete.
                        ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(-333, null));
                    } else {
                        toast(mContext.getResources().getString(R.string.add_collection_error));
                        LogUtils.e(TAG, "deleteUserMarket-添加收藏失败");
                    }
                }, throwable -> {
                    // Any error from the stream shows the same failure toast as a rejected
                    // request.
                    toast(mContext.getResources().getString(R.string.add_collection_error));
                    LogUtils.e(TAG, "textRequest-error:" + throwable.getMessage());
                }));
    }

    /***
     * 删除自选市场
     */
    public void deleteUserMarket(final ImageView imgView, final String marketId) {

        String timeStamp = String.valueOf(System.currentTimeMillis());

        OptionalParams optionalParams = new OptionalParams();
        optionalParams.setUserId(LoginUtils.getUserId());
        optionalParams.setMarketId(marketId);

        Gson gson = new Gson();
        String json = gson.toJson(optionalParams);

        // Unlike add, which signs with getPostParamsSign, delete signs the body with
        // getSignGsonBody.
        mCompositeDisposable.add(OptionalSource.getInstance().deleteUserMarket(LoginUtils.getUserId(), SignUtil.getInstance().getSignGsonBody(json, timeStamp), timeStamp, optionalParams)
                .subscribe(response -> {

                    LogUtils.e(TAG, "deleteUserMarket-json:" + gson.toJson(response));
                    if (response.isResponseSuccess()) {
                        toast(mContext.getString(R.string.delete_collection_success));
                        LogUtils.e(TAG, "deleteUserMarket-删除收藏成功");
                        imgView.setImageResource(R.mipmap.icon_search_star_unselect);
                        imgView.setTag(R.mipmap.icon_search_star_unselect);


                        ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(-333, null));
                    } else {
                        toast(mContext.getString(R.string.delete_collection_error));
                        LogUtils.e(TAG, "deleteUserMarket-删除收藏失败");

                    }
                }, throwable -> {
                    // Errors on delete are only logged: the user gets no toast and the star keeps
                    // its state.
                    LogUtils.e(TAG, "textRequest-error:" + throwable.getMessage());
                }));
    }

    /***
     * 获取自选市场
     */
    public void getUserMarket(final ImageView imgView, final String marktID) {
        String timeStamp = String.valueOf(System.currentTimeMillis());

        // The market id is stored under the R.id.iv_collection key, apart from the plain star tag,
        // so the response can detect that the view was rebound after the request started.
        imgView.setTag(R.id.iv_collection, marktID);
        mCompositeDisposable.add(OptionalSource.getInstance().getUserMarket(LoginUtils.getUserId(), SignUtil.getInstance().getSign(timeStamp), timeStamp)
                .subscribe(response -> {
                    // Example: a view bound to market 12 is recycled for market 30 before the
                    // reply arrives; the keyed tag now holds 30, so the reply for 12 is dropped.
                    if (!marktID.equals(imgView.getTag(R.id.iv_collection))) {
                        return;
                    }
                    // Code "1" means success: the star turns selected at the first favourite whose
                    // id matches and stays unselected if none match.
                    if (response.getResMsg().getCode().equals(String.valueOf(1))) {
                        for (int i = 0; i < response.getDatas().size(); i++) {
                            if (marktID.equals(response.getDatas().get(i).getMarketId())) {
                                imgView.setImageResource(R.mipmap.icon_search_star_select);
                                imgView.setTag(R.mipmap.icon_search_star_select);
                                return;
                            }
                        }
                    } else {
                        LogUtils.e(TAG, "deleteUserMarket-获取收藏失败");
                    }
                }, throwable -> {
                    LogUtils.e(TAG, "textRequest-error:" + throwable.getMessage());
                }));
    }

    @Override
    public void notifyPayloads(ViewHolder holder, SearchBean data, int position, List<Object> payloads) {
        // Without payloads nothing is done here; with them only the two coin names are rewritten
        // and the star is not checked again.
        if (payloads == null || payloads.isEmpty()) {
            return;
        }

        //买入币种
        holder.setText(R.id.buy_coin_name, data.getBuyCoin().toUpperCase());
        //卖出币种
        holder.setText(R.id.sell_coin_name, data.getSellCoin().toUpperCase());
    }

    @Override
    public RvTypeAdapter<SearchBean> addRvItemView(RvItemView<SearchBean> rvItemView) {
        return super.addRvItemView(rvItemView);
    }

    /***
     * 判断网络是否连接
     * @return
     */
    public boolean isNetConnect() {
        boolean isConnected = false;
        // The application context is used, so no activity is needed. The result is false when the
        // service is missing or there is no connected active network.
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                if (netInfo.getState() == NetworkInfo.State.CONNECTED)
                    isConnected = true;
                else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI)
                    isConnected = true;
            }
        }
        return isConnected;
    }

    /***
     * Toast
     * @param msg
     */
    protected void toast(String msg) {
        ToastManager.showShortText(mContext, msg);
    }

    protected void toast(String title, String msg) {
        // Title and message are joined with a full-width colon; "Error" and "timeout" become
        // "Error：timeout".
        String toastMsg = title + "：" + msg;
        ToastManager.showShortText(mContext, toastMsg);
    }
}
