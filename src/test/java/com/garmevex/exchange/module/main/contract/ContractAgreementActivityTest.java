package com.garmevex.exchange.module.main.contract;

import static com.garmevex.exchange.module.main.contract.ContractTestSupport.await;
import static com.garmevex.exchange.module.main.contract.ContractTestSupport.registerAndLogin;
import static com.garmevex.exchange.module.main.contract.ContractTestSupport.shownTips;
import static com.garmevex.exchange.module.main.contract.ContractTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContractAgreementActivityTest {

    @After
    public void logOut() {
        LoginUtils.deleteAllUser();
    }

    @Test
    public void acceptingBothAgreementsOpensTheFuturesAccount() {
        registerAndLogin("agree@futures.example");
        ContractAgreementActivity activity = Robolectric.buildActivity(ContractAgreementActivity.class).setup().get();

        activity.findViewById(R.id.ck_contract_agree).performClick();
        activity.findViewById(R.id.btn_next_commit).performClick();
        activity.findViewById(R.id.ck_contract_risk_agree).performClick();
        activity.findViewById(R.id.btn_open_contract).performClick();

        waitUntil(activity::isFinishing);
        assertTrue(shownTips().contains(activity.getString(R.string.txt_contract_auth_success)));
        assertFalse(SPUtil.getInstance().getString("locale_access_token", "").isEmpty());
        String timestamp = String.valueOf(System.currentTimeMillis());
        assertEquals("1", await(LoginSource.getInstance().getUserInfo(LoginUtils.getUserId(),
                SignUtil.getInstance().getSign(timestamp), timestamp)).getDatas().getContractAuth());
    }
}
