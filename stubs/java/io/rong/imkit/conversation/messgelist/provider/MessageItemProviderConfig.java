// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: how the kit frames a
// provider's item.
package io.rong.imkit.conversation.messgelist.provider;

public class MessageItemProviderConfig {
    /** Show the read state of sent messages. The stand-in service keeps no read receipts. */
    public boolean showReadState = false;
    /** Draw the chat bubble behind the content; off when the item draws its own background. */
    public boolean showContentBubble = true;
}
