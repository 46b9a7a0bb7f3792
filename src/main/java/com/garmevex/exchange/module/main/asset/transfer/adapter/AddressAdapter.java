/*
 * Binds saved withdrawal addresses to rows of the item_address layout, showing each entry's remark
 * and address. Every row has a delete and a copy control, and both forward the row's bean to the
 * ItemClickListener passed to the constructor. The adapter itself neither removes nor copies
 * anything, so the listener decides what those actions do. A full bind and a payload-driven rebind
 * set the same views in the same way.
 */
package com.garmevex.exchange.module.main.asset.transfer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.fund.WithdrawAddressBean;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.RvItemView;
import com.garmevex.framework.recyclerview.RvTypeAdapter;
import com.garmevex.framework.recyclerview.ViewHolder;

import java.util.List;

public class AddressAdapter extends NormalRvAdapter<WithdrawAddressBean.ListBean> {

    private static final String TAG = "TransactionHistoryAdapter";
    private final Context mContext;
    /**
     * Shared by every row's click handlers. It is not null-checked, so a null listener fails only
     * when a row's delete or copy is tapped.
     */
    private ItemClickListener mItemClickListener;

    public AddressAdapter(Context mContext, ItemClickListener itemClickListener) {
        super(R.layout.item_address);
        this.mContext = mContext;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void convert(ViewHolder holder, final WithdrawAddressBean.ListBean dataBean, int position) {
        LogUtils.e(TAG, "convert");
        TextView _tv_address_name = holder.getView(R.id._tv_address_name);
        TextView tv_delete = holder.getView(R.id.tv_delete);
        TextView tv_copy = holder.getView(R.id.tv_copy);
        TextView tv_address = holder.getView(R.id.tv_address);

        _tv_address_name.setText(dataBean.getRemark());
        tv_address.setText(dataBean.getAddress());

        tv_delete.setOnClickListener(v -> mItemClickListener.delete(dataBean));
        tv_copy.setOnClickListener(v -> mItemClickListener.copy(dataBean));

    }

    @Override
    public void notifyPayloads(ViewHolder holder, final WithdrawAddressBean.ListBean dataBean, int position, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            return;
        }
        TextView _tv_address_name = holder.getView(R.id._tv_address_name);
        TextView tv_delete = holder.getView(R.id.tv_delete);
        TextView tv_copy = holder.getView(R.id.tv_copy);
        TextView tv_address = holder.getView(R.id.tv_address);

        _tv_address_name.setText(dataBean.getRemark());
        tv_address.setText(dataBean.getAddress());

        tv_delete.setOnClickListener(v -> mItemClickListener.delete(dataBean));
        tv_copy.setOnClickListener(v -> mItemClickListener.copy(dataBean));

    }

    @Override
    public RvTypeAdapter<WithdrawAddressBean.ListBean> addRvItemView(RvItemView<WithdrawAddressBean.ListBean> itemView) {
        return super.addRvItemView(itemView);
    }

    /**
     * Receives the bean of the tapped row. Deleting and copying are carried out entirely by the
     * implementer.
     */
    public interface ItemClickListener {
        void delete(WithdrawAddressBean.ListBean dataBean);

        void copy(WithdrawAddressBean.ListBean dataBean);
    }
}
