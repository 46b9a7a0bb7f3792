// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: names a message content
// type on the wire and says how the store treats it.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

    /** Not stored: shown only while it arrives. */
    int NONE = 0;
    /** Stored in the conversation, but not counted as unread (notifications). */
    int ISPERSISTED = 1;
    /** Stored and counted as unread (ordinary messages). */
    int ISCOUNTED = 3;

    /** The type name on the wire, the same on every client. */
    String value();

    int flag() default ISCOUNTED;
}
