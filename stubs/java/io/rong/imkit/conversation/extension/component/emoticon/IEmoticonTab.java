// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a tab of emoticons an
// extension module may add to the input bar. The stand-in input bar has no emoticon panel, so a
// tab needs no members here.
package io.rong.imkit.conversation.extension.component.emoticon;

public interface IEmoticonTab {
}
