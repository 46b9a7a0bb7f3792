// Stand-in for AgentWeb (com.just.agentweb): holds the choice of how links to other apps open,
// which the AgentWeb stand-in takes and does not act on.
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        ASK
    }
}
