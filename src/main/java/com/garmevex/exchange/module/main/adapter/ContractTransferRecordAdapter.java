/*
 * Binds one contract transfer record per row of a recycler list: convert reads the record's
 * currency, amount, side code, creation time, state code and confirm time and writes them into six
 * text views of the transfer record layout. Side and state arrive as strings and are parsed to
 * ints that pick localized labels from the context's resources. The arrival time is filled only
 * for the single state the code treats as arrived, and is cleared for every other state.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.TimeUtil;
import com.garmevex.exchange.http.bean.contract.ContractTransferRecordBean;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.RvItemView;
import com.garmevex.framework.recyclerview.RvTypeAdapter;

import java.text.NumberFormat;

/**
 * 合约划转记录列表适配器
 **/
public class ContractTransferRecordAdapter extends NormalRvAdapter<ContractTransferRecordBean.DatasBean.TransferdListBean> {

    private static final String TAG = "ContractTransferRecordAdapter";

    private Context mContext;

    private NumberFormat mNumFormat;

    public ContractTransferRecordAdapter(Context context) {
        // Passes the row layout resource to the base adapter; convert then looks up that layout's
        // views by id, so the ids used below must exist in it.
        super(R.layout.layout_contract_transfer_record);
        // Kept only to reach string resources when mapping the side and state codes to labels.
        this.mContext = context;
        mNumFormat = NumberFormat.getInstance();
    }

    @Override
    public void convert(com.garmevex.framework.recyclerview.ViewHolder viewHolder, ContractTransferRecordBean.DatasBean.TransferdListBean bean, int position) {
        TextView currencyNameTv = (TextView) viewHolder.getView(R.id.tv_currency_name);
        TextView amountValueTv = (TextView) viewHolder.getView(R.id.tv_amount_value);
        TextView typeValueTv = (TextView) viewHolder.getView(R.id.tv_type_value);
        TextView createTimeValueTv = (TextView) viewHolder.getView(R.id.tv_create_time_value);
        TextView arrivalTimeValueTv = (TextView) viewHolder.getView(R.id.tv_arrival_time_value);
        TextView stateValueTv = (TextView) viewHolder.getView(R.id.tv_state_value);

        currencyNameTv.setText(bean.getCurrencyName());
        amountValueTv.setText(FormatUtil.parseDoubleMax4ToDown(bean.getAmount()));
        // getSide must hold a decimal integer string, since Integer.parseInt throws
        // NumberFormatException for anything else, null included. Codes 0 to 3 pick one of four
        // transfer type labels; any other code, for example 7 or -1, falls to the generic other
        // label.
        int side = Integer.parseInt(bean.getSide());
        switch (side) {
            case 0://存币
                typeValueTv.setText(mContext.getResources().getString(R.string.contract_deposit));
                break;
            case 1://取币
                typeValueTv.setText(mContext.getResources().getString(R.string.contract_withdrawal));
                break;
            case 2: //系统存币
                typeValueTv.setText(mContext.getResources().getString(R.string.contract_system_deposit));
                break;
            case 3://系统取币
                typeValueTv.setText(mContext.getResources().getString(R.string.contract_system_withdrawal));
                break;
            default://其他
                typeValueTv.setText(mContext.getResources().getString(R.string.bill_other));
                break;
        }
        // The creation time string is turned into a date-time by one TimeUtil call and formatted
        // for display by another; the confirm time in state 3 goes through the same pair of calls.
        createTimeValueTv.setText(TimeUtil.getSimpleTimeString4NoSecond(TimeUtil.getDateTimeFromStringDefaultZone(bean.getCreateTime())));

        // The same parsing rule as for side applies here, so a non-numeric state string throws
        // before any state or arrival text is written.
        int state = Integer.parseInt(bean.getState());
        // Only state 3 writes the arrival time. State 4 and all other values leave that view
        // empty, and every unlisted state shows the state0 label.
        arrivalTimeValueTv.setText("");
        switch (state) {
            case 3://只有此状态显示到账时间
                arrivalTimeValueTv.setText(TimeUtil.getSimpleTimeString4NoSecond(TimeUtil.getDateTimeFromStringDefaultZone(bean.getConfirmTime())));
                stateValueTv.setText(mContext.getResources().getString(R.string.contract_transfer_state3));
                break;
            case 4:
                stateValueTv.setText(mContext.getResources().getString(R.string.contract_transfer_state4));
                break;
            default:
                stateValueTv.setText(mContext.getResources().getString(R.string.contract_transfer_state0));
                break;
        }
    }

    @Override
    public RvTypeAdapter<ContractTransferRecordBean.DatasBean.TransferdListBean> addRvItemView(RvItemView<ContractTransferRecordBean.DatasBean.TransferdListBean> rvItemView) {
        // Adds no behaviour of its own and returns whatever the base class returns.
        return super.addRvItemView(rvItemView);
    }
}
