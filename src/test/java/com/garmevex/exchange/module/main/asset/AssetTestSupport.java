package com.garmevex.exchange.module.main.asset;

import static com.garmevex.exchange.AppTestSupport.register;

import android.app.Dialog;

import com.garmevex.exchange.AppTestSupport.With;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Set-up of the asset tests: the user, with the futures account the Assets tab shows, and requests in turn. */
final class AssetTestSupport {

    private AssetTestSupport() {
    }

    /**
     * Registers the e-mail account, its futures account open, with what else is asked for, and
     * logs the app in with it. From here on the app's requests run in turn on the thread that
     * makes them, so whatever the back end has answered (a code sent, an image code handed out)
     * has reached the screen at the next idle.
     */
    static void login(String email, With... with) {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        List<With> all = new ArrayList<>(Arrays.asList(with));
        all.add(With.FUTURES);
        register(email, all.toArray(new With[0]));
    }

    /** The last dialog of that class the app showed, or null. */
    static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }
}
