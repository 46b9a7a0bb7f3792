/*
 * Registers eight activity screens under the "app" route group by filling the map it is given,
 * with each entry tying a path key to the activity class that handles it. Whoever owns the map
 * calls loadInto and then resolves a navigation path by looking up its key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.garmevex.exchange.module.main.asset.transfer.PayoutCoinRecordActivity;
import com.garmevex.exchange.module.main.asset.transfer.RechargeRecordActivity;
import com.garmevex.exchange.module.main.chat.JoinGroupActivity;
import com.garmevex.exchange.module.main.chat.QrCodeDisplayActivity;
import com.garmevex.exchange.module.main.chat.RongIMActivity;
import com.garmevex.exchange.module.main.otc.order.OtcOrderActivity;
import com.garmevex.exchange.module.redpacket.PacketCreateActivity;
import com.garmevex.exchange.module.redpacket.PacketUserListActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps its mixed case, but the path stored inside the RouteMeta is lowercased, so
    // renaming a route means changing both strings together. A repeated key would silently replace
    // the earlier entry, because Map.put overwrites. The null argument declares no typed
    // parameters for the screen.
    atlas.put("/app/JoinGroupActivity", RouteMeta.build(RouteType.ACTIVITY, JoinGroupActivity.class, "/app/joingroupactivity", "app", null, -1, -2147483648));
    atlas.put("/app/OtcOrderActivity", RouteMeta.build(RouteType.ACTIVITY, OtcOrderActivity.class, "/app/otcorderactivity", "app", null, -1, -2147483648));
    atlas.put("/app/PacketCreateActivity", RouteMeta.build(RouteType.ACTIVITY, PacketCreateActivity.class, "/app/packetcreateactivity", "app", null, -1, -2147483648));
    atlas.put("/app/PacketUserListActivity", RouteMeta.build(RouteType.ACTIVITY, PacketUserListActivity.class, "/app/packetuserlistactivity", "app", null, -1, -2147483648));
    atlas.put("/app/PayoutCoinRecordActivity", RouteMeta.build(RouteType.ACTIVITY, PayoutCoinRecordActivity.class, "/app/payoutcoinrecordactivity", "app", null, -1, -2147483648));
    atlas.put("/app/QrCodeDisplayActivity", RouteMeta.build(RouteType.ACTIVITY, QrCodeDisplayActivity.class, "/app/qrcodedisplayactivity", "app", null, -1, -2147483648));
    atlas.put("/app/RechargeRecordActivity", RouteMeta.build(RouteType.ACTIVITY, RechargeRecordActivity.class, "/app/rechargerecordactivity", "app", null, -1, -2147483648));
    atlas.put("/app/RongIMActivity", RouteMeta.build(RouteType.ACTIVITY, RongIMActivity.class, "/app/rongimactivity", "app", null, -1, -2147483648));
  }
}
