/*
 * Shows one red packet's details and who opened it. onCreate reads the packet id and a group flag
 * from the Intent, sets up the list, refresh and back icon, then fetches all records for that id;
 * a pull to refresh fetches again. showRedPacketRecords turns the response into the header
 * (sender, message, and the current user's own amount or a status text), the claimed-count title,
 * and the list rows. The RecyclerView adapter starts on mPacketRecordList and is handed the
 * server's record list on each successful response.
 */
package com.garmevex.exchange.module.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.utils.GlideUtils;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.EditTextUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.StringUtils;
import com.garmevex.exchange.common.TimeUtil;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.wx_redpacket.PacketDistributeBean;
import com.garmevex.exchange.http.bean.wx_redpacket.PacketRecordBean;
import com.garmevex.exchange.http.source.WxRedPacketSource;
import com.garmevex.exchange.module.main.adapter.PacketGrabRecordAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 宣布: 领取红包的用户列表，（差异化，如果是红包拥有者，那么就显示领取记录，如果不是，就只显示红包领取详情）
 */

public class PacketUserListActivity extends TitleBaseActivity implements View.OnClickListener {

    private static final String TAG = "PacketUserListActivity";
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.redpacket_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.redpacket_app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_user_header)
    ImageView iv_user_header;
    @BindView(R.id.tv_packet_sender)
    TextView tv_packet_sender;
    @BindView(R.id.tv_packet_desc)
    TextView tv_packet_desc;
    @BindView(R.id.tv_packet_amount)
    TextView tv_packet_amount;
    @BindView(R.id.tv_packet_currency)
    TextView tv_packet_currency;
    @BindView(R.id.tv_packet_currency_hint)
    TextView tv_packet_currency_hint;
    @BindView(R.id.tv_packet_record_title)
    TextView tv_packet_record_title;
    @BindView(R.id.ry_packet_list)
    RecyclerView ry_packet_list;

    private PacketGrabRecordAdapter mGrabRecordAdapter;
    private float                   offSetHeight;
    private String                  redPacketId;
    /**
     * Chooses between the group and one-to-one status texts when the current user has not opened
     * the packet; defaults to false when the extra is missing.
     */
    private boolean                 isGroupMessage;
    private List<PacketRecordBean>  mPacketRecordList = new ArrayList<>();
    private Unbinder                mButterKnife;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packet_userlist);
        mButterKnife = ButterKnife.bind(this);
        Intent intent = getIntent();
        // Both extras are read only when red_packet_id is present; otherwise redPacketId stays
        // null and getSinglePacketAllRecords returns without a request.
        if (intent != null && intent.hasExtra("red_packet_id")) {
            redPacketId = intent.getStringExtra("red_packet_id");
            isGroupMessage = intent.getBooleanExtra("red_packet_isgroup", false);
        }
        initView();
        getSinglePacketAllRecords();
    }

    public void initView() {
        ivLeft.setOnClickListener(this);
        ry_packet_list.setLayoutManager(new LinearLayoutManager(this));
        mGrabRecordAdapter = new PacketGrabRecordAdapter(this, mPacketRecordList);
        ry_packet_list.setAdapter(mGrabRecordAdapter);
        // Only pull to refresh is enabled; the list is never paged.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner always closes after 1000 ms, and is marked unsuccessful only when no
                // request could be sent.
                if (isNetConnect()) {
                    getSinglePacketAllRecords();
                    smartRefreshLayout.finishRefresh(1000, true);
                } else {
                    smartRefreshLayout.finishRefresh(1000, false);
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Stores the app bar height less 90dp converted to pixels; the value does not
                // depend on verticalOffset.
                offSetHeight = appBarLayout.getHeight() - DisplayUtil.dip2px(getApplicationContext(), 90);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the bar from the base class gets this background each time the
        // screen returns to the front.
        mEmptyActionBar.setBackgroundResource(R.color.packet_userlist_top_bg_color);
    }

    public void getSinglePacketAllRecords() {
        if (TextUtils.isEmpty(redPacketId)) {
            return;
        }
        // The subscription is registered through addDisposable. A failed response shows its
        // message as an error toast, and a thrown error is only logged, leaving the current views
        // as they were.
        addDisposable(WxRedPacketSource.getInstance().getSinglePacketAllRecords(redPacketId, null)
                .subscribe(result -> {
                    if (result.isResponseSuccess()) {
                        showRedPacketRecords(result.getDatas());
                    } else {
                        toastError(mRes, result.getResMsg());
                    }
                }, throwable -> {
                    LogUtils.e(TAG, throwable.getMessage());
                }));
    }

    /**
     * Does nothing for a null response. The header and the list are filled from the records, then
     * the title is built as claimed count over total; once no packets remain, it is replaced by
     * the completed form with the time taken.
     */
    public void showRedPacketRecords(PacketDistributeBean packetDistribute) {
        if (packetDistribute == null) {
            return;
        }
        if (!TextUtils.isEmpty(packetDistribute.getHeadUrl())) {
            Glide.with(PacketUserListActivity.this)
                    .load(packetDistribute.getHeadUrl())
                    .apply(GlideUtils.getDefaultUserHeaderOption(PacketUserListActivity.this))
                    .into(iv_user_header);
        }
        String senderDesc = String.format(mRes.getString(R.string.txt_packet_sender), packetDistribute.getNickName());
        // Sum of every record's amount, kept as BigDecimal so adding does not round; e.g. records
        // of 0.5 and 1.25 give 1.75, which the sender sees as the claimed amount while packets
        // remain.
        BigDecimal totalCurrencyAmount = BigDecimal.ZERO;
        boolean isHasOpen = false;
        tv_packet_sender.setText(senderDesc);
        tv_packet_desc.setText(packetDistribute.getMessage());
        List<PacketRecordBean> recordList = packetDistribute.getRecords();
        if(recordList != null) {
            String unionId = IMManager.getInstance().getCurrentId();
            for (PacketRecordBean recordBean : recordList) {
                if (recordBean.getUnionId().equals(unionId)) {
                    isHasOpen = true;
                    // A missing amount is shown as 0; only the record whose union id matches the
                    // current IM user sets the amount and currency.
                    String amount = TextUtils.isEmpty(recordBean.getAmount()) ? "0" : recordBean.getAmount();
                    tv_packet_amount.setText(FormatUtil.parseDoubleMax4ToDown(amount));
                    tv_packet_currency.setText(recordBean.getCurrencyName().toUpperCase());
                }
                totalCurrencyAmount  = totalCurrencyAmount.add(FormatUtil.toBigDecimal(recordBean.getAmount()));
            }
            // When the current user has no record, the amount and hint are hidden and the currency
            // view holds a status text instead. In a group that is the group text; otherwise it is
            // the received text when nothing remains, or the wait text. An expired status is
            // written last, so it overrides any of these.
            if (!isHasOpen) {
                tv_packet_amount.setVisibility(View.GONE);
                tv_packet_currency_hint.setVisibility(View.GONE);
                if (isGroupMessage) {
                    tv_packet_currency.setText(mRes.getString(R.string.txt_open_redpacket_failed1));
                } else {
                    if (packetDistribute.getRemainNum() == 0) {
                        tv_packet_currency.setText(mRes.getString(R.string.txt_open_redpacket_received));
                    } else {
                        tv_packet_currency.setText(mRes.getString(R.string.txt_open_redpacket_wait));
                    }
                }
                if (packetDistribute.getStatus() == Constants.RedPacketStatus.EXPIRE.getValue()) {
                    tv_packet_currency.setText(mRes.getString(R.string.txt_open_redpacket_expire));
                }

            }
            // showCny is a numeric flag; only the value 1 enables setShowCny on the adapter.
            mGrabRecordAdapter.setShowCny(packetDistribute.getShowCny() == 1);
            mGrabRecordAdapter.setDataList(recordList).notifyDataSetChanged();
        }

        String  packetRecordDesc = "";
        // Only the sender gets the amount description; for anyone else packetRecordDesc stays
        // empty in the title.
        boolean isCurrentUser = packetDistribute.getUnionId().equals(IMManager.getInstance().getCurrentId());
        if (isCurrentUser) {
            // When all packets are gone the sender sees just the packet amount; otherwise the
            // summed claimed amount is shown against the packet amount, both formatted by
            // parseDoubleMax4ToDown.
            if (packetDistribute.getRemainNum() == 0) {
                packetRecordDesc = String.format(mRes.getString(R.string.txt_packet_record_completed_middle),
                        FormatUtil.parseDoubleMax4ToDown(packetDistribute.getAmount()),
                        packetDistribute.getCurrencyName().toUpperCase());
            } else {
                packetRecordDesc = String.format(mRes.getString(R.string.txt_packet_record_second),
                        FormatUtil.parseDoubleMax4ToDown(totalCurrencyAmount.toPlainString()),
                        FormatUtil.parseDoubleMax4ToDown(packetDistribute.getAmount()),
                        packetDistribute.getCurrencyName().toUpperCase());
            }
        }
        // The first argument is the number claimed, num minus remainNum; e.g. num 5 and remainNum
        // 2 render as 3 of 5.
        String packetRecordTitle = String.format(mRes.getString(R.string.txt_packet_record),
                packetDistribute.getNum() - packetDistribute.getRemainNum(),
                packetDistribute.getNum(), packetRecordDesc);

        if (packetDistribute.getRemainNum() == 0) {
            // A null completion time counts as 0 seconds and is multiplied by 1000 to give
            // milliseconds for getDownTimeHMS.
            long costSecond = packetDistribute.getCompleteSecond() == null ? 0 : packetDistribute.getCompleteSecond();
            String[] split = TimeUtil.getDownTimeHMS(costSecond*1000, false);
            String completedTime = "";
            // Each hour, minute and second part is appended with its unit only when it is numeric
            // and above zero. E.g. parts 0, 2 and 5 give the minute and second parts only, and
            // all-zero parts leave completedTime empty.
            if (EditTextUtil.isNumeric(split[0]) && Integer.parseInt(split[0]) > 0) {
                completedTime = StringUtils.appendString(split[0], mRes.getString(R.string.time_unit_hour)).toString();
            }
            if (EditTextUtil.isNumeric(split[1]) && Integer.parseInt(split[1]) > 0) {
                completedTime = StringUtils.appendString(completedTime, split[1]).append(mRes.getString(R.string.time_unit_min)).toString();
            }
            if (EditTextUtil.isNumeric(split[2]) && Integer.parseInt(split[2]) > 0) {
                completedTime = StringUtils.appendString(completedTime, split[2]).append(mRes.getString(R.string.time_unit_second)).toString();
            }

            // Replaces the claimed-count title; the completed form takes the total count, the
            // sender description and the time taken.
            packetRecordTitle = String.format(mRes.getString(R.string.txt_packet_record_completed),
                    packetDistribute.getNum(),
                    packetRecordDesc,
                    completedTime);
        }
        tv_packet_record_title.setText(packetRecordTitle);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbind clears every bound view field; it must run once, as a second call throws.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
