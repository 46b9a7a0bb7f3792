// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the conversation
// screen's body: the message list, drawn by the registered message providers, over the input bar.
// Its arguments name the conversation: "targetId" and "ConversationType" (the type's name).
package io.rong.imkit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment {

    private RecyclerView messageList;
    private RongExtension extension;
    private MessageViewModel viewModel;
    private final MessageAdapter adapter = new MessageAdapter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        messageList = new RecyclerView(inflater.getContext());
        messageList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        messageList.setAdapter(adapter);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(inflater.getContext());
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String targetId = args.getString("targetId");
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(args.getString("ConversationType"));
        viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        viewModel.bindConversation(type, targetId, args);
        viewModel.getUiMessageLiveData().observe(getViewLifecycleOwner(), messages -> {
            adapter.setMessages(messages);
            if (adapter.getItemCount() > 0) {
                messageList.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
        extension.bindToConversation(this, type, targetId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!extension.onActivityPluginResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!extension.onRequestPermissionResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroyView() {
        extension.onDestroy();
        super.onDestroyView();
    }

    /** Shows the messages some provider can draw; an item's view type is its provider's place. */
    private class MessageAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final List<UiMessage> messages = new ArrayList<>();
        private final IViewProviderListener<UiMessage> listener = (clickType, uiMessage) -> viewModel.onViewClick(clickType, uiMessage);

        void setMessages(List<UiMessage> all) {
            messages.clear();
            for (UiMessage message : all) {
                if (RongConfigCenter.conversationConfig().findMessageProvider(message.getMessage().getContent()) != null) {
                    messages.add(message);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            BaseMessageItemProvider provider = RongConfigCenter.conversationConfig().findMessageProvider(messages.get(position).getMessage().getContent());
            return RongConfigCenter.conversationConfig().getMessageProviders().indexOf(provider);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return RongConfigCenter.conversationConfig().getMessageProviders().get(viewType).onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            RongConfigCenter.conversationConfig().getMessageProviders().get(holder.getItemViewType())
                    .bindViewHolder(holder, messages.get(position), position, messages, listener);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
