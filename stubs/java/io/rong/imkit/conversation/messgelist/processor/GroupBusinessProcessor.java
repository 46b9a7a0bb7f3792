// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the processor of group
// conversations.
package io.rong.imkit.conversation.messgelist.processor;

public class GroupBusinessProcessor extends BaseBusinessProcessor {
}
