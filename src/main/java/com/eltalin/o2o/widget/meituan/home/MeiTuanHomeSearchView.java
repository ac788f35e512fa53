/*
 * Home search bar with a tappable search area and a message icon that carries an unread-count
 * badge. The constructor inflates the layout, binds the three views and attaches click handling.
 * Tapping the search area opens the new search screen with hot words. Tapping the message icon
 * opens the messages screen when an access token is stored, and otherwise clears the stored
 * credentials and goes to login. The unread count is pushed in from outside through
 * setMsgNoReadCount, and onRefresh does nothing.
 */
package com.eltalin.o2o.widget.meituan.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.utils.ValidateUtil;
import com.jauker.widget.BadgeView;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

/**
 * 美团 首页搜索
 */
public class MeiTuanHomeSearchView extends FrameLayout implements EgglaViewRefreshListener, View.OnClickListener {
    private RelativeLayout meituanViewHomeSearchRlSearch;
    /**
     * Bound in initView, so setMsgNoReadCount only works once the constructor has finished.
     */
    private BadgeView badgeViewMsgNoReadCount;//未读取消息数量
    private ImageView imgMessage;//消息

    public MeiTuanHomeSearchView(Context context) {
        this(context, null);
    }

    public MeiTuanHomeSearchView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public MeiTuanHomeSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Registration lasts until onDetachedFromWindow; the event handler ignores every
        // CommonEvent.
        EventBus.getDefault().register(this);
        inflate(context, R.layout.meituan_view_home_search, this);
        initView();
        initListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void onEventMainThread(CommonEvent commonEvent) {

    }


    private void initListener() {
        meituanViewHomeSearchRlSearch.setOnClickListener(this);
        imgMessage.setOnClickListener(this);
    }

    private void initView() {
        meituanViewHomeSearchRlSearch = (RelativeLayout) findViewById(R.id.meituan_view_home_search_rl_search);
        imgMessage = (ImageView) findViewById(R.id.img_message);
        badgeViewMsgNoReadCount = (BadgeView) findViewById(R.id.badge_view_no_read_msg_count);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 设置未读消息数量
     *
     * @param noReadMsgCount
     */
    public void setMsgNoReadCount(int noReadMsgCount) {
        // The count is passed straight to the badge; this class does not keep its own copy.
        badgeViewMsgNoReadCount.setBadgeCount(noReadMsgCount);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_message:
                // With no token, both the stored token and the password are blanked before login,
                // so no stale credentials remain.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                } else {
                    getContext().startActivity(new Intent(getContext(), MyMessageActivity.class));
                }
                break;
            case R.id.meituan_view_home_search_rl_search:
                // Any tap in the search area, not only on its text, goes to the search screen.
                HomeSearchUtils.gotoNewSearchWithHotWords(getContext());
                break;
        }

    }
}
