/*
 * Renders withdrawal records in the item_payout_coin_record layout. For each row it shows the
 * creation and last-processed times, the requested and actually sent amounts with the upper-cased
 * coin name, a status, the address and the transaction id. Both convert and a non-empty payload
 * rebind route through notifyItemSetChange, so every view is set in one place. Cancelling a record
 * is delegated to the ItemClickListener. Copying goes to ClipboardUtil, and opening the
 * transaction link goes to AssistantHome, both handled inside the adapter.
 */
package com.garmevex.exchange.module.main.asset.transfer.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.ClipboardUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.http.bean.fund.PayoutCoinRecordBean;
import com.garmevex.exchange.module.main.tools.AssistantHome;
import com.garmevex.exchange.module.manager.UILanguageManager;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.RvItemView;
import com.garmevex.framework.recyclerview.RvTypeAdapter;
import com.garmevex.framework.recyclerview.ViewHolder;

import java.util.List;

public class PayoutCoinRecordAdapter extends NormalRvAdapter<PayoutCoinRecordBean.DatasBean.ListBean> {

    private static final String TAG = "TransactionHistoryAdapter";
    private String mCurrencyId;
    private String mAssetCoinName;
    private Context mContext;
    private ItemClickListener mItemClickListener;
    /**
     * Resolved once in the constructor from UILanguageManager, so every string this adapter shows
     * uses the language that was current when the adapter was created.
     */
    private Resources mRes;

    public PayoutCoinRecordAdapter(Context mContext, String currencyId, String assetCoinName, ItemClickListener itemClickListener) {
        super(R.layout.item_payout_coin_record);
        this.mContext = mContext;
        this.mCurrencyId = currencyId;
        this.mAssetCoinName = assetCoinName;
        this.mItemClickListener = itemClickListener;
        this.mRes = UILanguageManager.getCurrLanguageResource(mContext);
    }

    @Override
    public void convert(ViewHolder holder, final PayoutCoinRecordBean.DatasBean.ListBean dataBean, int position) {
        notifyItemSetChange(holder, dataBean, position);
    }

    @Override
    public void notifyPayloads(ViewHolder holder, final PayoutCoinRecordBean.DatasBean.ListBean dataBean, int position, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            return;
        }
        notifyItemSetChange(holder, dataBean, position);
    }

    /**
     * Every view is written on each call because holders are recycled, and a field skipped here
     * would keep another record's value.
     */
    public void notifyItemSetChange(ViewHolder holder, final PayoutCoinRecordBean.DatasBean.ListBean bean, int pos) {
        TextView tv_create_time = (TextView) holder.getView(R.id.tv_create_time);//申请时间
        TextView tv_amount = (TextView) holder.getView(R.id.tv_amount);//申请数额
        TextView tv_delete = (TextView) holder.getView(R.id.tv_delete);//取消申请
        TextView tv_process_time = (TextView) holder.getView(R.id.tv_process_time);//最近处理时间
        TextView tv_actually_amount = (TextView) holder.getView(R.id.tv_actually_amount);//实际转出
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);//状态

        TextView tv_address = holder.getView(R.id.tv_address);
        TextView btn_copy_address = holder.getView(R.id.btn_copy_address);
        TextView tv_txid = holder.getView(R.id.tv_txid);
        TextView btn_copy_txid = holder.getView(R.id.btn_copy_txid);
        TextView tv_txid_link = holder.getView(R.id.tv_txid_link);
        TextView btn_copy_txid_link = holder.getView(R.id.btn_copy_txid_link);

        String state = null;
        String defaultValue = "--";
        // Only state 1 looks at verifyStatus. Status -1 maps to state4 and status 1 maps to
        // state3, and neither can be cancelled. Status 0 and any unlisted value map to state2 with
        // a cancel action. Any state other than 1 shows state1 with no cancel.
        if (bean.getState() == 1) {
            switch (bean.getVerifyStatus()) {
                case -1:
                    state = mRes.getString(R.string.payout_coin_state4);
                    tv_delete.setText(defaultValue);
                    // Marking the view unclickable keeps an earlier record's listener from firing
                    // on a recycled holder. Android's setOnClickListener makes a view clickable
                    // again, so the cancel cases re-enable it.
                    tv_delete.setClickable(false);
                    break;
                case 0:
                    state = mRes.getString(R.string.payout_coin_state2);
                    tv_delete.setText(mRes.getString(R.string.cancel));
                    tv_delete.setOnClickListener(v -> mItemClickListener.delete(bean));
                    break;
                case 1:
                    state = mRes.getString(R.string.payout_coin_state3);
                    tv_delete.setText(defaultValue);
                    tv_delete.setClickable(false);
                    break;
                default:
                    state = mRes.getString(R.string.payout_coin_state2);
                    tv_delete.setText(mRes.getString(R.string.cancel));
                    tv_delete.setOnClickListener(v -> mItemClickListener.delete(bean));
                    break;
            }
        } else {
            state = mRes.getString(R.string.payout_coin_state1);
            tv_delete.setText(defaultValue);
            tv_delete.setClickable(false);
        }

        //创建时间
        tv_create_time.setText(FormatUtil.parseTime(bean.getCreateTime()));
        //申请数额
        tv_amount.setText(FormatUtil.parseDoubleMax8(bean.getAmount()) + " " + mAssetCoinName.toUpperCase());

        //最近处理时间
        tv_process_time.setText(bean.getModifyTime() == 0 ? defaultValue : FormatUtil.parseTime(bean.getModifyTime()));

        //实际转出
        tv_actually_amount.setText(FormatUtil.parseDoubleMax8(bean.getActuallyAmount()) + " " + mAssetCoinName.toUpperCase());

        //状态
        tv_state.setText(state);



        // With no txid, both the id and link fields show the txt_none_data string. That
        // placeholder is also what the copy buttons put on the clipboard.
        tv_address.setText(bean.getWithdrawalAddress());
        if (!TextUtils.isEmpty(bean.getTxId())) {
            tv_txid.setText(bean.getTxId());
            if (!TextUtils.isEmpty(bean.getBlockChainUrl())) {
                // The link is the block-chain URL with the txid appended directly, so the URL must
                // already end with any separator it needs. An empty URL shows the placeholder
                // instead.
                tv_txid_link.setText(bean.getBlockChainUrl() + bean.getTxId());
            } else {
                tv_txid_link.setText(mRes.getString(R.string.txt_none_data));
            }
        } else {
            tv_txid.setText(mRes.getString(R.string.txt_none_data));
            tv_txid_link.setText(mRes.getString(R.string.txt_none_data));
        }
        // The copy handlers read the TextView when clicked rather than capturing the bean. They
        // therefore copy exactly what is on screen.
        btn_copy_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copy(tv_address.getText().toString(), mContext);
            }
        });

        btn_copy_txid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copy(tv_txid.getText().toString(), mContext);
            }
        });

        tv_txid_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when ClickUtils.checkedClick passes and the text is not
                // the placeholder. This stops a missing link from being opened as a target page.
                if (ClickUtils.checkedClick(v)
                        && !tv_txid_link.getText().equals(mRes.getString(R.string.txt_none_data))) {
                    AssistantHome.jumpToTargetPage(mContext, tv_txid_link.getText().toString());
                }
            }
        });

        btn_copy_txid_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copy(tv_txid_link.getText().toString(), mContext);
            }
        });

    }

    @Override
    public RvTypeAdapter<PayoutCoinRecordBean.DatasBean.ListBean> addRvItemView(RvItemView<PayoutCoinRecordBean.DatasBean.ListBean> itemView) {
        return super.addRvItemView(itemView);
    }

    /**
     * Called only for records whose row shows the cancel action, that is, state 1 with
     * verifyStatus 0 or an unlisted value.
     */
    public interface ItemClickListener {
        void delete(PayoutCoinRecordBean.DatasBean.ListBean dataBean);
    }
}
