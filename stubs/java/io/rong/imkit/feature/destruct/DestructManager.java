// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: burn-after-reading
// mode. The stand-in kit's input bar has no switch for that mode, so it is never active.
package io.rong.imkit.feature.destruct;

public class DestructManager {

    /** Seconds a short video stays after it is read, in burn-after-reading mode. */
    public static final long SIGHT_DESTRUCT_TIME = 10;

    public static boolean isActive() {
        return false;
    }
}
