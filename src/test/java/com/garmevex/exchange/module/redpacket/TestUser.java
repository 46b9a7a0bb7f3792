package com.garmevex.exchange.module.redpacket;

import static com.garmevex.exchange.AppTestSupport.SAFE_PWD;
import static com.garmevex.exchange.AppTestSupport.await;
import static com.garmevex.exchange.AppTestSupport.ok;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.waitShows;

import android.view.View;

import com.garmevex.exchange.AppTestSupport.With;
import com.garmevex.exchange.http.bean.user.RsaBean;
import com.garmevex.exchange.http.bean.wx_redpacket.WXCreatePacketParams;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.http.source.WxRedPacketSource;

/**
 * The test user of the investment, red packet and share tests: a phone number signed up through
 * the WeChat binding, with the fund password SAFE_PWD; the red packets it sends, and the tips its
 * taps bring.
 */
public final class TestUser {

    private TestUser() {
    }

    /** Signs up and logs in the phone number; returns its user id. */
    public static String login(String phone) {
        return register(phone, With.WECHAT, With.FUND_PASSWORD).getUserId();
    }

    /**
     * Sends a chat red packet of USDT (strategy 2: num equal shares of amount each) through the
     * app's source, as the create screen does; returns its id.
     */
    public static String sendPacket(String amount, int num, String unionId) {
        RsaBean key = await(RsaSource.getInstance().getPubKey());
        WXCreatePacketParams params = new WXCreatePacketParams();
        params.setCurrencyTypeId("1");
        params.setAmount(amount);
        params.setNum(num);
        params.setShowCny("1");
        params.setMessage("Good luck");
        params.setType(com.garmevex.exchange.common.constant.Constants.RedPacketType.RongIM.getValue());
        params.setUnionId(unionId);
        params.setStrategy("2");
        params.setRsaKeyId(key.getDatas().getKeyId());
        params.setSafePwd(ParamRsaManager.getInstance().rsaParam(SAFE_PWD, key.getDatas().getPubKey()));
        return ok(await(WxRedPacketSource.getInstance().addRedPacket(params)));
    }

    /** Taps the view and waits until the app tells the text. */
    public static void tapShows(View view, String text) {
        tap(view);
        waitShows(text);
    }
}
