// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the kit's resource
// names. The kit's resources are merged into the app's resource table (res/values/chat.xml and
// the app's ids), so each name points at the app's linked value.
package io.rong.imkit;

public final class R {

    public static final class id {
        public static final int rc_ll_system_message_info = com.garmevex.exchange.R.id.rc_ll_system_message_info;
        public static final int rc_cl_message_info = com.garmevex.exchange.R.id.rc_cl_message_info;
        public static final int tv_system_message_content = com.garmevex.exchange.R.id.tv_system_message_content;
        public static final int tv_system_message_time = com.garmevex.exchange.R.id.tv_system_message_time;
        public static final int vv_system_message_line = com.garmevex.exchange.R.id.vv_system_message_line;
        public static final int tv_system_message_link = com.garmevex.exchange.R.id.tv_system_message_link;
    }

    public static final class string {
        public static final int rc_conversation_summary_content_burn = com.garmevex.exchange.R.string.rc_conversation_summary_content_burn;
        public static final int rc_message_content_image = com.garmevex.exchange.R.string.rc_message_content_image;
        public static final int rc_message_content_sight = com.garmevex.exchange.R.string.rc_message_content_sight;
        public static final int rc_send = com.garmevex.exchange.R.string.rc_send;
        public static final int rc_system_message_link = com.garmevex.exchange.R.string.rc_system_message_link;
        public static final int rc_sight_capture = com.garmevex.exchange.R.string.rc_sight_capture;
    }
}
