// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the processor of
// one-to-one conversations.
package io.rong.imkit.conversation.messgelist.processor;

public class PrivateBusinessProcessor extends BaseBusinessProcessor {
}
