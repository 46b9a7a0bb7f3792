// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a conversation list
// item.
package io.rong.imkit.conversationlist.provider;

import android.view.ViewGroup;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;

import java.util.List;

public abstract class BaseConversationProvider {

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(ViewHolder holder, BaseUiConversation uiConversation, int position, List<BaseUiConversation> list, IViewProviderListener<BaseUiConversation> listener);

    /** Whether this provider draws the conversation. */
    public abstract boolean isItemViewType(BaseUiConversation baseUiConversation);
}
