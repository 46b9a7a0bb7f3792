// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves.
package io.rong.imkit.widget;

public interface ILinkClickListener {
    /** Returns true when the link was handled, false to let the link open as usual. */
    boolean onLinkClick(String link);
}
