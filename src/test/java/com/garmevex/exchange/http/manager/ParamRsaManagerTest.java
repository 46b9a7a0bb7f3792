package com.garmevex.exchange.http.manager;

import static com.garmevex.exchange.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.bean.user.RsaBean;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.util.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The RSA step: a secret encrypted with the key the back end hands out is read back by it. */
@RunWith(RobolectricTestRunner.class)
public class ParamRsaManagerTest {

    private static final String MERCHANT = "merchant.lin@otc.example";

    private static HttpResult<NewUserInfo> login(String password) {
        RsaBean.DatasBean key = await(RsaSource.getInstance().getPubKey()).getDatas();
        return await(LoginSource.getInstance().login(MERCHANT, password, AccountUtil.getUserTypeCode(MERCHANT),
                key.getKeyId(), "+86", key.getPubKey(), null));
    }

    @Test
    public void thePasswordEncryptedWithTheHandedOutKeyIsTheOneTheBackEndChecks() throws Exception {
        HttpResult<NewUserInfo> wrong = login("Merchant124");
        assertEquals("1001", wrong.getResMsg().getCode());

        HttpResult<NewUserInfo> right = login("Merchant123");
        assertTrue(right.isResponseSuccess());
        assertFalse(right.getDatas().getToken().isEmpty());

        // A key that does not load encrypts nothing, and the password is not sent in its place.
        assertEquals("", ParamRsaManager.getInstance().rsaParam("Merchant123", "not a key"));
    }
}
