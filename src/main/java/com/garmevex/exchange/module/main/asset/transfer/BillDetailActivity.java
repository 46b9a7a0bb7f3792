package com.garmevex.exchange.module.main.asset.transfer;

import android.os.Bundle;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

/**
 * One bill opened from BillActivity: its type name, its amount in the bill's coin and its time, as
 * the row hands them on (BILL_NAME, BILL_NUMBER, BILL_TYPE, BILL_TIME).
 */
public class BillDetailActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        String coin = extras.getString("BILL_TYPE", "").toUpperCase();
        String time = extras.getString("BILL_TIME", "");

        titleValue = coin + " " + mRes.getString(R.string.bill);
        initBackAndTitle();

        ((TextView) findViewById(R.id.tv_bill_name)).setText(extras.getString("BILL_NAME"));
        ((TextView) findViewById(R.id.tv_bill_number)).setText(FormatUtil.parseStripTrailingZeros(extras.getString("BILL_NUMBER")) + " " + coin);
        // As in the list, only the part before the first dot of the time is shown.
        ((TextView) findViewById(R.id.tv_bill_time)).setText(time.split("\\.")[0]);
    }
}
