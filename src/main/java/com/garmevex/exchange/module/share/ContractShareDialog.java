/*
 * Builds a shareable image of a contract position from JSON data and shows it in the inherited
 * share popup. The constructor inflates the position card and shows a red-packet icon when a
 * red-packet id is given. show fills that card from the data and captures it as a bitmap. It then
 * stacks a logo strip under the card, displays the result, saves it and hands the saved path to
 * ShareUtil. With a red-packet id, the logo strip carries a QR code pointing to a red-packet
 * authorization page for the current user in place of the description text. A parse failure stops
 * the flow before anything is shown.
 */
package com.garmevex.exchange.module.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.DeviceUtil;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QRCodeUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.module.main.hq.tradekline.KlineShareDialog;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.ScreenUtils;
import com.garmevex.exchange.util.ShareUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合约分享弹框
 */
public class ContractShareDialog extends KlineShareDialog {

    private static final String TAG = ContractShareDialog.class.getSimpleName() ;

    //持仓内容
    protected View mContractContent;

    /**
     * Red-packet id; null or empty means a plain position share with no QR link and no red-packet
     * icon.
     */
    private String mRedpackId;

    public ContractShareDialog(Activity context,String id) {
        super(context) ;
        this.mRedpackId = id;
        // The card is inflated once and reused; loadContractImage rewrites its texts and images on
        // every show.
        mContractContent = mInflater.inflate(R.layout.dialog_contract_share,null);
        if(!TextUtils.isEmpty(id)){
            ImageView mContractRedpacket = mContractContent.findViewById(R.id.iv_contract_redpacket);
            mContractRedpacket.setVisibility(View.VISIBLE);
        }
    }

    public void show(String result) {
        //弹框未创建
        if(mPopupWindow == null){
            // The popup is created on the first show and reused afterwards.
            createMenu();
        }

        LogUtils.e("44889","fwk====>>>>这是合约分享："+result);

        Bitmap contractBitmap = loadContractImage(result) ;

        // A null bitmap means the data could not be parsed, so nothing is displayed, saved or
        // shared.
        if (contractBitmap == null)return;

        TextView mFuture = mLogoContent.findViewById(R.id.tv_zbg_futures) ;
        TextView mFuturesDesc = mLogoContent.findViewById(R.id.tv_zbg_futures_desc) ;
        mFuture.setTextColor(Color.WHITE) ;
        mFuturesDesc.setTextColor(Color.WHITE);
        // The description is made visible first so that a plain share shows it even though the
        // logo strip is shared between calls; the red-packet branch below hides it again.
        mFuturesDesc.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(mRedpackId)){
            mFuturesDesc.setVisibility(View.GONE);
            // The link is the stored red-packet domain, or a built-in default, followed by
            // /authorization with id and userId query parameters appended as they are. For
            // example, id 42 and user 7 give a path ending /authorization?id=42&userId=7.
            String domain = SPUtil.getInstance().getString("red_packet_domain", "https://www.redpacket.example");
            StringBuilder builder = new StringBuilder(domain);
            builder.append("/authorization");
            builder.append("?id=");
            builder.append(mRedpackId);
            builder.append("&userId=");
            builder.append(LoginUtils.getUserId());
            // 绑定该二维码到ImageView中
            ImageView mAppLink = mLogoContent.findViewById(R.id.img_app_link);
            // The QR bitmap size comes from 75 dp, converted to pixels for the device's density.
            mAppLink.setImageBitmap(QRCodeUtil.createQRCodeBitmap(builder.toString(),DeviceUtil.dp2px(mContext,75)));
            //提示语文案
            mFuture.setText(mContext.getString(R.string.txt_get_contract_redpack));
        }
        //更改背景颜色
        mLogoContent.setBackgroundResource(R.drawable.shape_zbg_logo_redpacket);

        // 绘制组合图片
        Bitmap logoBmp = DisplayUtil.getViewShot(mLogoContent,mWidth,DisplayUtil.dip2px(mContext,80)) ;
        // The logo strip is captured at the popup width and 80 dp high, then stacked under the
        // card. The combined bitmap is kept in klineShareBitmap for display and saving.
        klineShareBitmap = DisplayUtil.pinBitmapByVertical(contractBitmap,logoBmp) ;

        mImageContent.setImageBitmap(klineShareBitmap);

        scaleImageByAnim();

        // The popup is shown only when it is not already visible, so a repeated call refreshes the
        // image in place.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

        //保存图片，打开分享框
        ShareUtil.showAllImgShare(mContext,saveBitmap(klineShareBitmap));

    }


    /**
     * 根据合约数据(JSON)生成分享图片
     * @param data 合约数据
     * @return 分享图片
     */
    private Bitmap loadContractImage(String data) {
        // Defaults are only initial values; when parsing stops no image is produced (null is
        // returned), so a partially parsed card is never drawn.
        Bitmap result = null ;
        int returnRateBgResId = R.mipmap.contract_return_200 ,
                typeIconResId = R.mipmap.contract_type_up,
                typeNameResId = R.string.txt_contract_perpetual,
                episodeIdResId = R.string.txt_contract_tip_2;
        double returnRate = 0.00;
        String symbol = "BTC";
        String stopPrice = "0.00";
        String beginPrice = "0.00";
        int returnRateColorResId = R.color.tab_trade_buy;
        String returnRateValueStr = "+"+"0.00"+"%";

        //总宽度
        int width = ScreenUtils.getScreenWidth(mContext);

        LogUtils.e("44889","fwk==>>>持仓分享："+data);

        try {
            // org.json getters throw JSONException when a key is missing or cannot be converted.
            // Every key read here is therefore required: returnRate, symbol, clearPrice,
            // openPrice, contractType and side.
            JSONObject contractJson = new JSONObject(data);
            //收益率
            returnRate = contractJson.getDouble("returnRate");
            //交易对
            symbol = contractJson.getString("symbol");
            //最新价
            stopPrice =  FormatUtil.parseDoubleMax2(contractJson.getString("clearPrice"));
            //开仓价
            beginPrice = FormatUtil.parseDoubleMax2(contractJson.getString("openPrice"));

            // Negative rates already carry a minus sign, so only other rates get a '+' prefix. For
            // example, 12.5 shows "+12.5%", -3.2 shows "-3.2%" in the sell color, and 0 counts as
            // a gain: "+0.0%".
            if (returnRate < 0){
                //颜色
                returnRateColorResId = R.color.tab_trade_sell;
                //收益率
                returnRateValueStr = contractJson.getDouble("returnRate") + "%";
            }else {
                returnRateColorResId = R.color.tab_trade_buy;
                //收益率
                returnRateValueStr = "+"+ contractJson.getDouble("returnRate") +"%";
            }

            //合约类型 1交割合约 其他永续合约
            if(contractJson.getInt("contractType") == 1){
                // Only contractType 1 selects the term label; every other value falls to
                // perpetual.
                typeNameResId = R.string.txt_contract_term;
            }else{
                typeNameResId = R.string.txt_contract_perpetual;
            }

            //买卖类型 1买 其他卖
            if(LanguageUtil.isChineseLanguage()) {
                // side 1 gives the up icon and every other value the down icon; the icon set
                // follows the app language.
                typeIconResId = contractJson.getInt("side") == 1 ? R.mipmap.contract_type_up : R.mipmap.contract_type_down;
            }else{
                typeIconResId = contractJson.getInt("side") == 1 ? R.mipmap.contract_type_up_en : R.mipmap.contract_type_down_en;
            }

            //加载背景图
            if (returnRate <= 0){
                //收益率≤0%
                returnRateBgResId = R.mipmap.contract_return_0 ;
            }else if(returnRate <= 10){
                //0%＜收益率≤10%
                returnRateBgResId = R.mipmap.contract_return_10 ;
            }else if(returnRate <= 80){
                //10%＜收益率≤80%
                returnRateBgResId = R.mipmap.contract_return_80 ;
            }else{
                //收益率＞80%
                returnRateBgResId = R.mipmap.contract_return_200 ;
            }

            //提示语编号
            if (returnRate <= -30){
                // Like the background choice above, the tip picks the first bound that the rate
                // does not exceed, checked in rising order. For example, -15 fails <= -30 but
                // meets <= -10 and gets the -10 tip. A rate of 150 lands in the <= 200 band, and
                // anything above 20000 gets the last tip.
                episodeIdResId = R.string.txt_contract_tip_030;
            }else if(returnRate <= -10){
                episodeIdResId = R.string.txt_contract_tip_010;
            }else if(returnRate <= 0){
                episodeIdResId = R.string.txt_contract_tip_0;
            }else if(returnRate <= 2){
                episodeIdResId = R.string.txt_contract_tip_2;
            }else if(returnRate <= 5){
                episodeIdResId = R.string.txt_contract_tip_5;
            }else if(returnRate <= 10){
                episodeIdResId = R.string.txt_contract_tip_10;
            }else if(returnRate <= 20){
                episodeIdResId = R.string.txt_contract_tip_20;
            }else if(returnRate <= 40){
                episodeIdResId = R.string.txt_contract_tip_40;
            }else if(returnRate <= 80){
                episodeIdResId = R.string.txt_contract_tip_80;
            }else if(returnRate <= 120){
                episodeIdResId = R.string.txt_contract_tip_120;
            }else if(returnRate <= 200){
                episodeIdResId = R.string.txt_contract_tip_200;
            }else if(returnRate <= 20000){
                episodeIdResId = R.string.txt_contract_tip_2000;
            }else{
                episodeIdResId = R.string.txt_contract_tip_20000;
            }

        } catch (JSONException e) {
            // Bad JSON is logged and no card is drawn.
            e.printStackTrace();
            return null;
        }


        // Views are looked up on each call because the same card view is refilled every time.
        ImageView returnRateBg = mContractContent.findViewById(R.id.img_contract_view);
        TextView episodeInfo = mContractContent.findViewById(R.id.tv_zbg_contract_tip);
        TextView returnRateTitle = mContractContent.findViewById(R.id.tv_return_rate_title);
        ImageView contractType = mContractContent.findViewById(R.id.img_contract_type);
        TextView returnRateValue = mContractContent.findViewById(R.id.tv_return_rate_value);
        TextView symbolTitle = mContractContent.findViewById(R.id.tv_contract_symbol);
        TextView LastPriceTitle = mContractContent.findViewById(R.id.tv_contract_last_price);
        TextView BeginPriceTitle = mContractContent.findViewById(R.id.tv_contract_open_price);
        TextView contractTypeName = mContractContent.findViewById(R.id.tv_contract_type);
        TextView LastPriceValue = mContractContent.findViewById(R.id.tv_contract_last_price_value);
        TextView BeginPriceValue = mContractContent.findViewById(R.id.tv_contract_open_price_value);


        //收益率标题
        returnRateTitle.setText(mRes.getString(R.string.txt_contract_return_title));

        //背景图
        returnRateBg.setImageResource(returnRateBgResId);

        //提示语
        episodeInfo.setText(episodeIdResId);

        //买卖方向
        contractType.setImageResource(typeIconResId);

        //收益率
        returnRateValue.setText(returnRateValueStr);

        //收益率颜色
        returnRateValue.setTextColor(mRes.getColor(returnRateColorResId));

        //交易对
        symbolTitle.setText(symbol);

        //最新价
        LastPriceTitle.setText(mRes.getString(R.string.txt_contract_last_price));

        //开仓价
        BeginPriceTitle.setText(mRes.getString(R.string.txt_contract_open_price));

        //合约类型
        contractTypeName.setText(mRes.getString(typeNameResId));

        //最新价
        LastPriceValue.setText(stopPrice);

        //开仓价
        BeginPriceValue.setText(beginPrice);



        //生成图片
        result = DisplayUtil.getViewShot(mContractContent,width,DisplayUtil.dip2px(mContext,462));


        // The returned bitmap is a capture of the filled card at the full screen width and 462 dp
        // high; show stacks the logo strip under it.
        return result ;
    }




}
