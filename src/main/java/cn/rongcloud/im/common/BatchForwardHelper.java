/*
 * Queues sends and drains them one at a time on the main thread. batchSendMessage posts each
 * wrapped send to the main looper, and sendNext runs the head of the queue, then schedules itself
 * again SEND_INTERVAL_MILLIS later until the queue is empty. The queue and the sending flag are
 * touched only on that thread.
 */
package cn.rongcloud.im.common;

import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.IMCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

import java.util.LinkedList;

/**
 * Sends messages one after another, a short pause apart, so a burst of sends stays under the
 * service's rate limit. Pictures and videos go out as media messages.
 */
public class BatchForwardHelper {

    private static final long SEND_INTERVAL_MILLIS = 300L;
    private static final BatchForwardHelper INSTANCE = new BatchForwardHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<Runnable> queue = new LinkedList<>();
    /**
     * True from the first send until a delayed sendNext finds the queue empty; while it is true,
     * new messages only join the queue.
     */
    private boolean sending = false;

    public static BatchForwardHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Queues the message. The callback may be null.
     */
    public void batchSendMessage(final Message message, final IRongCallback.ISendMediaMessageCallback callback) {
        final Runnable send = new Runnable() {
            @Override
            public void run() {
                if (message.getContent() instanceof ImageMessage || message.getContent() instanceof SightMessage) {
                    IMCenter.getInstance().sendMediaMessage(message, null, null, callback);
                } else {
                    IMCenter.getInstance().sendMessage(message, null, null, callback);
                }
            }
        };
        handler.post(new Runnable() {
            @Override
            public void run() {
                queue.add(send);
                if (!sending) {
                    sendNext();
                }
            }
        });
    }

    private void sendNext() {
        Runnable next = queue.poll();
        // With three messages queued at once, they go out at about 0, 300 and 600 ms, and the
        // check at about 900 ms clears sending.
        sending = next != null;
        if (next != null) {
            next.run();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendNext();
                }
            }, SEND_INTERVAL_MILLIS);
        }
    }
}
