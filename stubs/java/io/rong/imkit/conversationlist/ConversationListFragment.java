// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the connected user's
// conversations, latest first, under the header views the app adds, drawn by the registered
// conversation provider. It refreshes whenever a message is sent or arrives; a tap opens the
// conversation.
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GroupConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment implements IMCenter.MessageEventListener {

    private static final int HEADER_TYPE = 1000;

    private final List<View> headerViews = new ArrayList<>();
    private final List<BaseUiConversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    public void addHeaderView(View view) {
        headerViews.add(view);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        IMCenter.getInstance().addMessageEventListener(this);
        refresh();
    }

    @Override
    public void onPause() {
        IMCenter.getInstance().removeMessageEventListener(this);
        super.onPause();
    }

    @Override
    public void onMessageEvent(io.rong.imlib.model.Message message) {
        refresh();
    }

    /**
     * Each refresh reloads every conversation from the client in one synchronous pass and redraws
     * the whole list, with no paging or pull-to-refresh as the SDK's list offers.
     */
    private void refresh() {
        conversations.clear();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            conversations.add(conversation.getConversationType() == Conversation.ConversationType.GROUP
                    ? new GroupConversation(getContext(), conversation)
                    : new BaseUiConversation(getContext(), conversation));
        }
        adapter.notifyDataSetChanged();
    }

    private class ConversationAdapter extends RecyclerView.Adapter<ViewHolder> {

        private BaseConversationProvider provider() {
            return RongConfigCenter.conversationListConfig().getConversationProvider();
        }

        /** Conversations that no provider draws are left out. */
        private List<BaseUiConversation> shown() {
            List<BaseUiConversation> shown = new ArrayList<>();
            BaseConversationProvider provider = provider();
            if (provider != null) {
                for (BaseUiConversation conversation : conversations) {
                    if (provider.isItemViewType(conversation)) {
                        shown.add(conversation);
                    }
                }
            }
            return shown;
        }

        @Override
        public int getItemViewType(int position) {
            return position < headerViews.size() ? HEADER_TYPE + position : 0;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= HEADER_TYPE) {
                View header = headerViews.get(viewType - HEADER_TYPE);
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return new ViewHolder(parent.getContext(), header);
            }
            return provider().onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position < headerViews.size()) {
                return;
            }
            List<BaseUiConversation> shown = shown();
            final BaseUiConversation conversation = shown.get(position - headerViews.size());
            // The provider gets a null listener here, so clicks it reports go nowhere; a tap on
            // the row opens the conversation, and there is no long-press menu as in the SDK.
            provider().bindViewHolder(holder, conversation, position, shown, null);
            holder.itemView.setOnClickListener(v -> RouteUtils.routeToConversationActivity(v.getContext(),
                    conversation.mCore.getConversationType(), conversation.mCore.getTargetId()));
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + shown().size();
        }
    }
}
