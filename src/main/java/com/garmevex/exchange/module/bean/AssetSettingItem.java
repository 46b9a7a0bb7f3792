/*
 * Describes one entry in the asset, setting or home menus: display name, description, sort order,
 * an icon as a resource id or a URL, a path string and a MenuType that tells entries apart. Each
 * constructor sets its own subset of fields and leaves the rest at their defaults: sort 0, menu
 * type NONE, icon type LOCAL, item type ASSET. The English name is only set through its setter.
 */
package com.garmevex.exchange.module.bean;

public class AssetSettingItem {
    private String name;
    private String nameEn;
    private int sort = 0;
    /**
     * NONE stays in place for items built with a constructor that takes no MenuType.
     */
    private MenuType menuType = MenuType.NONE;
    private int iconRes;
    private String iconUrl;
    private String pathUrl;
    /**
     * Defaults to LOCAL, which only the constructors taking an IconType change.
     */
    private IconType iconType = IconType.LOCAL;
    /**
     * ASSET is the default for the no-argument constructor; every other constructor sets the item
     * type explicitly.
     */
    private ItemType itemType = ItemType.ASSET;
    private String description;

    /**
     * Passed together with either an icon resource id or an icon URL in the constructors, so
     * callers set it alongside the matching icon field.
     */
    public enum IconType {
        LOCAL, NETWORK,
    }

    public enum ItemType {
        ASSET, SETTING,HOME,
    }


    /**
     * Leaves pathUrl and iconUrl null and iconType LOCAL.
     */
    public AssetSettingItem(String name, String description, int sort, int iconRes, MenuType menuType, ItemType itemType) {
        this.name = name;
        this.description = description;
        this.sort = sort;
        this.iconRes = iconRes;
        this.menuType = menuType;
        this.itemType = itemType;
    }

    /**
     * Leaves menuType NONE and iconUrl null.
     */
    public AssetSettingItem(String name, String description, int sort, int iconRes, String pathUrl, IconType iconType, ItemType itemType) {
        this.name = name;
        this.description = description;
        this.sort = sort;
        this.iconRes = iconRes;
        this.pathUrl = pathUrl;
        this.iconType = iconType;
        this.itemType = itemType;
    }

    /**
     * Leaves iconRes 0 and menuType NONE.
     */
    public AssetSettingItem(String name, String description, int sort, String iconUrl, String pathUrl, IconType iconType, ItemType itemType) {
        this.name = name;
        this.description = description;
        this.sort = sort;
        this.iconUrl = iconUrl;
        this.pathUrl = pathUrl;
        this.iconType = iconType;
        this.itemType = itemType;
    }

    /**
     * Sets every field except iconUrl and nameEn.
     */
    public AssetSettingItem(String name, String description, int sort, int iconRes, String pathUrl, MenuType menuType, IconType iconType, ItemType itemType) {
        this.name = name;
        this.description = description;
        this.sort = sort;
        this.iconRes = iconRes;
        this.pathUrl = pathUrl;
        this.menuType = menuType;
        this.iconType = iconType;
        this.itemType = itemType;
    }

    /**
     * All fields keep their defaults until the setters are called.
     */
    public AssetSettingItem() {

    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }


    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public MenuType getMenuType() {
        return menuType;
    }

    public void setMenuType(MenuType menuType) {
        this.menuType = menuType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public IconType getIconType() {
        return iconType;
    }

    public void setIconType(IconType iconType) {
        this.iconType = iconType;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * NONE marks items that map to no menu action and is the field default.
     */
    public enum MenuType {
        NONE,
        //资产菜单
        DEPOSIT_WITHDRAW, //存取
        BILLS,//账单流水
        ZB_TRANS,//划转
        PAY_RECORDS,//充提记录
        FROZEN_RECORD,//冻结明细
        OTC,//OTC订单
        DJB,//DJB返佣
        LAUNCHPAD, //配仓记录
        ZBG_COMMUNITY,//社区

        //设置菜单

        KCHI, //合同
        CUSTOMER,//客服中心
        HIGH_SETTING,//高级设置
        SAFE_CENTER,//安全中心
        REALNAME_AUTH,//实名认证
        MORE_SETTING,//更多设置
        ABOUT_ZBG,//关于
        GUIDANCE,//新手引导
        RED_PACKET,//领取空投
        INVESTMENT,//投顾中心

    }
}
