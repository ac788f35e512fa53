/*
 * Shows the Tencent IM UI kit's conversation list and opens a chat screen for the tapped
 * conversation. onCreateView inflates the layout and keeps it in mView, which initView reads from
 * once onViewCreated runs. The kit's default setup runs before its title bar and list are touched.
 */
package com.eltalin.o2o.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.common.base.BaseFragment;
import com.eltalin.o2o.factory.ChatFactory;
import com.eltalin.soudian.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class TMContactFragment extends BaseFragment {
    private View mView;
    private ConversationLayout mConversationLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_tmcontact, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView();
    }


    private void initView() {
        mConversationLayout = mView.findViewById(R.id.conversation_layout);
        //初始化聊天面板
        //消息列表区域监听事件
        mConversationLayout.initDefault();
        // The kit's own title bar is hidden, leaving only the list in this fragment.
        mConversationLayout.getTitleBar().setVisibility(View.GONE);
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                startChatActivity(conversationInfo);
            }
        });

    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        // The chat screen is identified by the conversation's id, and its title is passed along
        // with it.
        Intent intent = ChatFactory.createActicityChatIntent(getContext(), conversationInfo.getId(), conversationInfo.getTitle());
        startActivity(intent);
        // The chat screen slides in from the right, and 0 means no exit animation for the current
        // screen.
        getActivity().overridePendingTransition(R.anim.slide_in_right, 0);
    }
}
