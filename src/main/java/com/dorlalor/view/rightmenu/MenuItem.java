package com.dorlalor.view.rightmenu;

/**
 * One entry of a pop-up menu: an optional icon and a text.
 */
public class MenuItem {

    /** How a menu lays out its item texts. */
    public enum GRAVITY {
        CENTER
    }

    private final int icon;
    private final String text;

    /**
     * @param icon drawable resource of the icon, or -1 for none
     * @param text the item's text
     */
    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
