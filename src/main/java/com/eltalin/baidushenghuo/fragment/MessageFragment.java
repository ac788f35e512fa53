package com.eltalin.baidushenghuo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.message.MessageAdapter;
import com.common.message.MessageBean;
import com.common.message.MessageDetailBean;
import com.common.message.MessageListActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiMessageActions;
import com.eltalin.baidushenghuo.bean.message.NoticeListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.ListMapUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息
 */
public class MessageFragment extends BaseFragment {

    private View view;
    //顶部标题
    private TextView mTvTitle;
    private Activity mContext;

    private TextView tv_empty;
    private TextView tv_hint;
    private PullToRefreshListView lv_main;

    private Map<String, Map<String, MessageBean>> messageMap = new HashMap<>();
    private List<MessageBean> messageBeanList = new ArrayList<>();

    private SharePreferenceUtils sharePreferenceUtils;
    private DbUtils myDbUtils;
    //用于适配消息列表
    private MessageAdapter mAdaper;

    private String userCode;
    private String communityId = "0";
    private LinearLayoutManager mManager;

    private String timestamped = "";
    private View viWholeView;
    //登出后无法拉取系统通知
    private boolean isLogout = true;

    /**
     * One row per fromUserCode. filterListView uses it to decide whether an incoming bean adds a
     * row or replaces one.
     */
    private Map<String, MessageBean> map = new HashMap<>();

    /**
     * Total unread across all rows. It is recomputed from zero in each filterListView and posted
     * as event key 9.
     */
    private int Count = 0;

    private int totalCount = 0;
    /**
     * 系统消息数
     */
    private int systemCount = 0;
    /**
     * 订单消息数
     */
    private int orderCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets isLogout, which onCreateView and onResume check before fetching or polling.
        initData();
        initMap();
        // Paired with unregister in onDestroy. Keys 7 and 8 arrive at onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, null);
        mContext = getActivity();
        initView();
        //登录后才可请求
        if (!isLogout) {
            //拉取系统通知
            initSysNotice();
            //获取数据库记录
            initDB();
        }
        return view;
    }

    protected void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        startAuto();
        userCode = SharePreferenceMethodUtils.getShareUserName();
        // An empty access token counts as logged out.
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            //用户未登录
            isLogout = true;
        } else {
            isLogout = false;
        }
        //获得 最近刷新 的时间戳
        timestamped = SysDBUtils.getInstance().getUserLastRefreshMessageTime(userCode);
        DebugUtils.print("刷新时间戳" + timestamped);
    }

    private void initView() {
        lv_main = (PullToRefreshListView) view.findViewById(R.id.lv_main);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        mAdaper = new MessageAdapter(mContext, messageBeanList);
        lv_main.setAdapter(mAdaper);
        mTvTitle = (TextView) view.findViewById(R.id.tv_main_title);
        mTvTitle.setText("消息");
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MessageListActivity.class);
                // Click positions are one ahead of messageBeanList indexes: position 1 is index 0.
                intent.putExtra("messageType", messageBeanList.get(position - 1).getMessageType());
                // Types other than 1 and 2 get no title extra.
                switch (messageBeanList.get(position - 1).getMessageType()) {
                    case 1:
                        intent.putExtra("title", "系统消息");
                        break;
                    case 2:
                        intent.putExtra("title", "订单消息");
                        break;
                }

                startActivity(intent);
            }
        });
        lv_main.onRefreshComplete();
        lv_main.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });
    }

    /**
     * 刷新拉取
     */
    private void initSysNotice() {
        // The login check is repeated because this also runs from the 10 s timer, which can fire
        // after logout.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
            return;
        }
        // Besides the request value, this keeps Long.parseLong below from failing on an empty
        // string.
        if (TextUtils.isEmpty(timestamped)) {
            timestamped = "0";
        }
        ApiMessageActions.getNoticeList(timestamped, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                int status;
                String error;
                NoticeListBean bean = new Gson().fromJson(responseInfo.result, NoticeListBean.class);
                List<MessageBean> messageBeanSystemBean = new ArrayList<>();
                List<MessageDetailBean> messageDetailBeanList = new ArrayList<>();
                status = bean.getStatus();//返回状态
                if (1 == status) {//获取成功
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        tv_empty.setVisibility(View.GONE);
                        lv_main.setVisibility(View.VISIBLE);
                        // A system row (type 1, content "暂无", created now) is appended to every
                        // non-empty response. A system entry therefore appears even when only
                        // order notices arrive. Its time also takes part in the timestamp update
                        // below.
                        NoticeListBean.DataBean orderBean = new NoticeListBean.DataBean();
                        orderBean.setType(1);
                        orderBean.setContentType(1);
                        orderBean.setTypeName("系统消息");
                        orderBean.setTitle("系统消息");
                        orderBean.setContent("暂无");
                        orderBean.setCreateTim(Long.parseLong(DateTimeUtils.timeStamp()));
                        bean.getData().add(orderBean);
                        for (int i = 0; i < bean.getData().size(); i++) {
                            NoticeListBean.DataBean dataBean = bean.getData().get(i);
                            if (dataBean != null) {
                                int orderType = dataBean.getType();
                                // Unknown types default to messageType 1. They get no fromUserCode
                                // below, so filterListView skips them.
                                int messageType = 1;
                                switch (orderType) {
                                    case 1://系统
                                        messageType = 1;
                                        break;
                                    case 2://订单
                                        messageType = 2;
                                        break;
                                }
                                MessageDetailBean messageDetailBean = new MessageDetailBean(dataBean.getId(), userCode,
                                        dataBean.getTitle(), dataBean.getContent(), Long.valueOf(dataBean.getCreateTim()), messageType);
                                messageDetailBean.setIsRead(dataBean.getIsRead());
                                messageDetailBeanList.add(messageDetailBean);
                                MessageBean messageBean = new MessageBean();
                                messageBean.setUserCode(userCode);
                                messageBean.setMessageId(dataBean.getId());
                                messageBean.setLastMessageTitle(dataBean.getTitle());
                                messageBean.setLastMessageContent(dataBean.getContent());
                                messageBean.setUserName(dataBean.getFromUser());
                                //更新刷新时间戳
                                if (!TextUtils.isEmpty(timestamped) && Long.parseLong(timestamped) - dataBean.getCreateTim() < 0) {
                                    timestamped = dataBean.getCreateTim() + "";
                                    sharePreferenceUtils.putString("refreshSysNoticeTimeStamp", timestamped);
                                }

                                messageBean.setLastMessageTime(DateTimeUtils.timeStamp2Date(dataBean.getCreateTim()));
                                int isRead = dataBean.getIsRead();
                                switch (orderType) {
                                    case 1://系统
                                        messageBean.setFromUserCode("系统消息");
                                        // isRead 0 means unread. The counters are fields, so each
                                        // row gets the running count at the moment it is built.
                                        if (0 == isRead) {
                                            systemCount++;
                                        }
                                        messageBean.setUnreadMsgCount(systemCount + "");


                                        break;
                                    case 2://订单
                                        messageBean.setFromUserCode("订单信息");
                                        if (0 == isRead) {
                                            orderCount++;
                                        }
                                        messageBean.setUnreadMsgCount(orderCount + "");
                                        break;
                                }
                                messageBean.setMessageType(messageType);
                                messageBeanSystemBean.add(messageBean);
                            }
                        }
                        filterListView(messageBeanSystemBean, true);

                        if (messageDetailBeanList.size() > 0) {
                            saveMessageDetailList2DB(messageDetailBeanList);
                        }
                    } else {
                        tv_empty.setVisibility(View.VISIBLE);
                        lv_main.setVisibility(View.GONE);
                    }


                } else {//失败了
                    tv_empty.setVisibility(View.VISIBLE);
                    lv_main.setVisibility(View.GONE);
                    error = bean.getError();
                    ToastUtil.showToast(mContext, error);
                    // A non-success status stops polling until startAuto runs again on resume or
                    // login.
                    stopAuto();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "糟糕，网络出错啦");
            }
        });
    }

    //MessageDetail数据库相关操作
    private void saveMessageDetailList2DB(List<MessageDetailBean> messageDetailBeanList) {
        // Storage errors are swallowed, so a failed save still leaves the rows on screen.
        if (messageDetailBeanList != null && messageDetailBeanList.size() > 0) {
            try {
                SysDBUtils.getInstance().saveOrUpdateMessageDetailList(messageDetailBeanList);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 数据库取出历史记录
     */
    private void initDB() {
        // Saved rows are shown without being saved back (isSave false).
        List<MessageBean> beanList = SysDBUtils.getInstance().getDbMessageList(userCode);
        if (beanList != null) {
            filterListView(beanList, false);
        }
    }

    /**
     * 初始化map
     */
    private void initMap() {
        // Always leaves exactly two empty buckets, keyed "1" and "2".
        if (ListMapUtils.isNotNull(messageMap)) {
            messageMap.clear();
        }
        messageMap.put("1", new HashMap<String, MessageBean>());
        messageMap.put("2", new HashMap<String, MessageBean>());
    }

    /**
     * 保存至数据库
     *
     * @param beanList
     */
    private void saveMessageList2DB(List<MessageBean> beanList) {
        try {
            SysDBUtils.getInstance().saveOrUpdateMessageList(beanList);
        } catch (Exception e) {
        }
    }

    private void refreshList() {
        // The handler message only triggers notifyDataSetChanged. The new adapter wraps the same
        // list object.
        Message msg = new Message();
        myHandler.sendMessage(msg);
        mAdaper = new MessageAdapter(mContext, messageBeanList);
        lv_main.setAdapter(mAdaper);
    }

    /**
     * 清除消息列表
     */
    private void clearMessageList() {
        if (ListMapUtils.isNotNull(messageBeanList)) {
            messageBeanList.clear();
        }
        initMap();
        Message msg = new Message();
        myHandler.sendMessage(msg);
    }

    /**
     * 登录或登出 切换
     *
     * @param event
     */
    public void onEventMainThread(CommonEvent event) {
        // Key 8 is logout and key 7 is login. Login reloads saved rows, but the first network
        // fetch waits for the next 10 s tick.
        switch (event.getKey()) {
            case CommonEventKey.LOGOUT://退出登录
                isLogout = true;
                stopAuto();
                clearMessageList();
                break;
            case CommonEventKey.LOGIN://登录成功
                userCode = SharePreferenceMethodUtils.getShareUserName();
                isLogout = false;
                //获得 最近刷新 的时间戳
                timestamped = SysDBUtils.getInstance().getUserLastRefreshMessageTime(userCode);
                DebugUtils.print("刷新时间戳" + timestamped);
                // 获取数据库记录
                initDB();
                startAuto();
                break;
            default:
                break;
        }
    }

    /**
     * Merges beans into messageBeanList by fromUserCode. An unknown sender adds a row at the top.
     * The same sender and type with an equal or newer time replaces the row. The same sender with
     * a different type adds a row and takes over the map entry. Beans with an empty fromUserCode
     * are ignored. Null or empty input only shows the empty view.
     */
    private synchronized void filterListView(List<MessageBean> beanList, boolean isSave) {
        if (ListMapUtils.isNotNull(beanList)) {
            DebugUtils.print("填充列表");
            for (int i = 0; i < beanList.size(); i++) {
                MessageBean bean = beanList.get(i);
                String fromUserCode = beanList.get(i).getFromUserCode();
                int messageType = beanList.get(i).getMessageType();
                if (!TextUtils.isEmpty(fromUserCode)) {
                    if (!map.containsKey(fromUserCode)) {
                        messageBeanList.add(0, bean);
                        map.put(fromUserCode, bean);
                    } else {
                        if (map.get(fromUserCode).getMessageType() == bean.getMessageType()) {
                            // A positive difference takes the bean's values and notifies the
                            // adapter. Zero takes them without notifying. A negative difference
                            // keeps the stored row.
                            long dateDifferent = DateTimeUtils.calDateDifferent(map.get(fromUserCode).getLastMessageTime(), bean.getLastMessageTime());
                            if (dateDifferent > 0) {
                                map.get(fromUserCode).setMessageType(bean.getMessageType());
                                map.get(fromUserCode).setLastMessageTime(bean.getLastMessageTime());
                                map.get(fromUserCode).setLastMessageContent(bean.getLastMessageContent());
                                for (int j = 0; j < messageBeanList.size(); j++) {
                                    if (messageBeanList.get(j).getFromUserCode().equalsIgnoreCase(bean.getFromUserCode())) {
                                        // The list receives the incoming bean object, while the
                                        // map keeps the older object with copied values.
                                        messageBeanList.remove(j);
                                        messageBeanList.add(0, bean);
                                    }
                                }
                                mAdaper.notifyDataSetChanged();
                            } else if (0 == dateDifferent) {
                                map.get(fromUserCode).setMessageType(bean.getMessageType());
                                map.get(fromUserCode).setLastMessageTime(bean.getLastMessageTime());
                                map.get(fromUserCode).setLastMessageContent(bean.getLastMessageContent());
                                for (int j = 0; j < messageBeanList.size(); j++) {
                                    if (messageBeanList.get(j).getFromUserCode().equalsIgnoreCase(bean.getFromUserCode())) {
                                        messageBeanList.remove(j);
                                        messageBeanList.add(0, bean);
                                    }
                                }
                            }
                        } else {
                            messageBeanList.add(0, bean);
                            map.put(fromUserCode, bean);
                        }
                    }
                }


            }

            if (messageBeanList != null && isSave) {
                saveMessageList2DB(messageBeanList);
            }
            // Ordered by SortTime. Rows with an empty time compare equal to everything.
            Collections.sort(messageBeanList, new SortTime());

            Count = 0;
            for (MessageBean bean : messageBeanList) {
                // Null counts are skipped. A non-numeric count throws NumberFormatException.
                if (bean.getUnreadMsgCount() != null && Integer.parseInt(bean.getUnreadMsgCount()) > 0) {
                    Count += Integer.parseInt(bean.getUnreadMsgCount());
                }
            }
            // Rows with counts "2" and "3" post "5".
            CommonEvent event = new CommonEvent(CommonEventKey.UNREAD_MESSAGE_COUNT, "" + Count);
            EventBus.getDefault().post(event);

            refreshList();
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            lv_main.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling restarts only when logged in. onPause always stops it.
        if (!isLogout) {
            startAuto();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAuto();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAuto();
        EventBus.getDefault().unregister(this);
        // Saved per user so the next onCreate or login resumes from the newest notice time.
        SysDBUtils.getInstance().setUserLastRefreshMessageTime(userCode, timestamped);
        DebugUtils.print("刷新时间戳保存" + timestamped);
    }

    //定时器
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            autoRefresh();
            // Reposts itself, so it runs every 10 s until removeCallbacks.
            handler.postDelayed(this, 10000);//10秒
        }
    };
    /**
     * 自动刷新
     */
    private void autoRefresh() {
        initSysNotice();
    }

    /**
     * 开始自动刷新
     */
    private void startAuto() {
        // Removing first keeps at most one pending tick when startAuto runs from onCreate,
        // onResume and login.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 10000);//10秒
        DebugUtils.print("消息开启轮询");
    }

    /**
     * 结束自动刷新
     */
    private void stopAuto() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Compares only MessageBean; any other type throws ClassCastException. The sign of
     * calDateDifferent decides the order.
     */
    class SortTime implements Comparator {
        public int compare(Object arg0, Object arg1) {
            MessageBean user0 = (MessageBean) arg0;
            MessageBean user1 = (MessageBean) arg1;
            int flag = 0;
            if (!StringUtils.isEmpty(user0.getLastMessageTime()) && !StringUtils.isEmpty(user1.getLastMessageTime())) {
                long dateDifferent = DateTimeUtils.calDateDifferent(user0.getLastMessageTime(), user1.getLastMessageTime());
                if (dateDifferent > 0) {
                    flag = 1;
                } else if (dateDifferent < 0) {
                    flag = -1;
                }
            } else {
                flag = 0;
            }
            return flag;
        }

    }

    /**
     * 加载更多
     *
     * @param refreshView
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        // Pull gestures load nothing; they only end the indicator.
        finishRefresh();
    }

    /**
     * 刷新
     *
     * @param refreshView
     */
    private void refresh(PullToRefreshBase<ListView> refreshView) {
        finishRefresh();
    }

    private void finishRefresh() {
        lv_main.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_main.onRefreshComplete();
            }
        }, 100);
    }

    /**
     * Runs on the Looper of the thread that constructs the fragment.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            mAdaper.notifyDataSetChanged();
            super.handleMessage(msg);
        }
    }

    private MyHandler myHandler = new MyHandler();
}
