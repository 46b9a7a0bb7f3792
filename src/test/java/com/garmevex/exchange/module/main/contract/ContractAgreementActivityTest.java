/*
 * Walks the two-step futures agreement as a registered user who has no futures account yet: tick
 * the contract box, go on, tick the risk box, then open. It waits for the screen to finish and
 * checks three things: the success tip, a futures access token stored under locale_access_token,
 * and contract auth "1" on the user reloaded from the back end.
 */
package com.garmevex.exchange.module.main.contract;

import static com.garmevex.exchange.AppTestSupport.lastTip;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.reloadUser;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContractAgreementActivityTest {

    @Test
    public void acceptingBothAgreementsOpensTheFuturesAccount() {
        register("agree@futures.example");
        ContractAgreementActivity activity = Robolectric.buildActivity(ContractAgreementActivity.class).setup().get();

        activity.findViewById(R.id.ck_contract_agree).performClick();
        activity.findViewById(R.id.btn_next_commit).performClick();
        activity.findViewById(R.id.ck_contract_risk_agree).performClick();
        activity.findViewById(R.id.btn_open_contract).performClick();

        // Waiting for the screen to finish puts the tip and token checks after the back end's
        // answer has been handled.
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.txt_contract_auth_success), lastTip());
        assertFalse(SPUtil.getInstance().getString("locale_access_token", "").isEmpty());
        assertEquals("1", reloadUser().getContractAuth());
    }
}
