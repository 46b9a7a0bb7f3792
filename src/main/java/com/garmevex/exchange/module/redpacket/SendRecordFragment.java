/*
 * Shows the current user's sent red-packet records in a list that switches to a placeholder text
 * when it is empty. Views are bound once the view exists, and the adapter is built over the
 * fragment's list. Each time the fragment becomes visible to the user, it requests the first page
 * of up to 50 records. A success result replaces the adapter's data; a failure code becomes a
 * localized toast, or the server's own message when no specific text exists.
 */
package com.garmevex.exchange.module.redpacket;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.bean.wx_redpacket.PacketRecordBean;
import com.garmevex.exchange.http.source.WxRedPacketSource;
import com.garmevex.exchange.module.adapter.PacketSendRecordAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SendRecordFragment extends TitleBaseFragment {
	
	public static final String TAG = "SendRecordFragment";
	/**
	 * Page size for the single request; only page 1 is fetched, so at most 50 records appear.
	 */
	public static final int MAX_RECORD_SIZE = 50;
	private Context mContext;
	private Unbinder unbinder;
	@BindView(R.id.send_record_recycler)
	EmptyRecyclerView mSendRecordRecycler;
	@BindView(R.id.empty_packet_list)
	TextView mEmptyView;
	private PacketSendRecordAdapter mSendRecordAdapter;
	private List<PacketRecordBean> mPacketRecordList = new ArrayList<>();

	public static SendRecordFragment newFragment(){
		return new SendRecordFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.mContext = context;
	}

	@Override
	protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_packet_send, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding must come before the recycler setup below, which uses the injected views; the
		// returned Unbinder is released in onDestroyView.
		unbinder = ButterKnife.bind(this,view);
		/**
		 * 绑定空占位
		 */
		mSendRecordRecycler.setEmptyView(mEmptyView);
		/**
		 * recyclerView布局
		 **/
		mSendRecordRecycler.setLayoutManager(new LinearLayoutManager(mContext));
		mSendRecordAdapter = new PacketSendRecordAdapter(getActivity(), mContext, mPacketRecordList);
		mSendRecordRecycler.setAdapter(mSendRecordAdapter);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The fetch runs on every switch to this page, so returning to the tab reloads the list.
		if(isVisibleToUser){
			doGetSendPacketRecord();
		}
	}

	public void doGetSendPacketRecord() {
		addDisposable(WxRedPacketSource.getInstance().getSendPacketRecords(1, MAX_RECORD_SIZE)
				.subscribe(result -> {
					// Code "1" marks success. For any other code, the string resource named Code_
					// plus the code is looked up; e.g. code "1002" looks up Code_1002. When that
					// lookup equals the generic unknown-code text, the server's message is toasted
					// instead.
					if (result.getResMsg().getCode().equals("1")) {
						refreshAdapter(result.getDatas().getList());
					} else if(StringResourceUtil.getStringForName
							(mRes,"Code_"+result.getResMsg().getCode()).equals(getResources().getString(R.string.code_unkown))){
						toast(result.getResMsg().getMessage());
					}else{
						toast(StringResourceUtil.getStringForName(mRes,"Code_"+result.getResMsg().getCode()));
					}
				}, e -> {
					// Request errors are only logged; no toast is shown for them.
					dismissLoadingDialog();
					LogUtils.e(TAG, e.getMessage());
				})
		);
	}

	public void refreshAdapter(List<PacketRecordBean> packetRecordList) {
		// A null list becomes an empty one, so the adapter shows the placeholder instead of
		// failing; the incoming list then becomes the fragment's list and is handed to the adapter
		// before it is notified.
		if(packetRecordList == null){
			packetRecordList = new ArrayList<>();
		}
		mPacketRecordList.clear();
		mPacketRecordList = packetRecordList;
		mSendRecordAdapter.setDataList(mPacketRecordList);
		mSendRecordAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDestroyView() {
		unbinder.unbind();
		super.onDestroyView();
	}
}
