/*
 * Shows the current user's messages of one type, loaded from the local database, under a title
 * passed in the launching intent. onCreate runs initView, initData and initListener in that order,
 * because initData and initListener use the views that initView looks up. The entries are held in
 * one list that the adapter shares, so initDB adds to that list and then notifies the adapter.
 * Tapping an unread entry sends its message id to the notice-read API.
 */
package com.common.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalin.baidushenghuo.api.ApiMessageActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {
    private TextView tv_back;
    private TextView tv_main_right;
    private RelativeLayout rl_empty;
    private ListView list_message;
    /**
     * The adapter is given this same list instance, so rows appear only after initDB appends to it
     * and calls notifyDataSetChanged.
     */
    private List<MessageDetailBean> messageList = new ArrayList<>();
    private MessageDetailAdapter messageDetailAdapter;
    private SharePreferenceUtils sharePreferenceUtils;
    private String username = "";
    /**
     * Taken from the "messageType" intent extra, and 2 when the extra is absent. It selects which
     * stored messages initDB loads.
     */
    private int messageType;
    private TextView title_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        list_message = (ListView) findViewById(R.id.list_message);
        title_title = (TextView) findViewById(R.id.tv_main_title);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_common_empty, null);
        list_message.setEmptyView(view);
    }


    @Override
    public void initData() {
        title_title.setText(getIntent().getStringExtra("title"));
        tv_main_right.setVisibility(View.INVISIBLE);
        tv_back.setVisibility(View.VISIBLE);
        // A launching intent that omits "messageType" gets type 2.
        messageType=getIntent().getIntExtra("messageType",2);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        username = SharePreferenceMethodUtils.getShareUserName();
        // The adapter has to exist before initDB runs, because initDB calls notifyDataSetChanged
        // on it.
        messageDetailAdapter = new MessageDetailAdapter(mContext, messageList);
        list_message.setAdapter(messageDetailAdapter);
        initDB();
        list_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean is read from the adapter's own list at the tapped position.
                MessageDetailBean messageDetailBean = (MessageDetailBean) messageDetailAdapter.getList().get(position);
                // Read entries (any value other than 0) do nothing when tapped.
                if (messageDetailBean.getIsRead() == 0) { //未读
                    onclick(messageDetailBean);

                }
            }
        });
    }

    /**
     * Posts the message id as the "msgIds" body parameter on top of the base request parameters.
     * Both callbacks are empty, so the bean's read state and the list are left unchanged by this
     * call.
     */
    private void onclick(MessageDetailBean messageDetailBean) {

        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("msgIds", messageDetailBean.getMessageId());
        ApiMessageActions.getNoticeRead(params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {


            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {


            }
        });
    }

    public void initListener() {

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    /**
     * A null result changes nothing. An empty result shows rl_empty. A non-empty result hides
     * rl_empty and appends every entry to the shared list.
     */
    private void initDB() {
        List<MessageDetailBean> list = SysDBUtils.getInstance().getMessageDetailList(username,messageType);
        if (list != null) {
            if (list.size() > 0) {
                rl_empty.setVisibility(View.GONE);
                this.messageList.addAll(list);
                messageDetailAdapter.notifyDataSetChanged();
            } else {
                rl_empty.setVisibility(View.VISIBLE);
            }
        }
    }
}
