/*
 * Adds the single conversation screen route to the rongcloud_zbgtalk group map.
 */
package com.alibaba.android.arouter.routes;

import cn.rongcloud.im.ui.activity.ConversationActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$rongcloud_zbgtalk implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group string and the first path segment both match the name under which the root table
    // registers this class.
    atlas.put("/rongcloud_zbgtalk/ConversationActivity", RouteMeta.build(RouteType.ACTIVITY, ConversationActivity.class, "/rongcloud_zbgtalk/conversationactivity", "rongcloud_zbgtalk", null, -1, -2147483648));
  }
}
