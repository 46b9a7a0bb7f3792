/*
 * Points the router's root index at the class that holds this group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$rongcloud_zbgtalk implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key must equal the group string used in every route of that class.
    routes.put("rongcloud_zbgtalk", ARouter$$Group$$rongcloud_zbgtalk.class);
  }
}
