/*
 * Shows the app's main screen: a pager holding five tab fragments that a radio group switches
 * between. onCreate finds the views, builds the pages, wires the tab listener, then fetches a
 * start-screen advertisement and stores its first entry locally. It also registers the stored user
 * with JPush and runs a version check. initView must run before initData and initListener, because
 * both use the radioGroup and vp_content fields it fills.
 */
package com.eltalin.baidushenghuo.activity.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.common.CheckVersionV2.CheckVersion;
import com.common.CheckVersionV2.VersionCallBackInterface;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.base.BaseFragmentActivity;
import com.eltalin.baidushenghuo.bean.AdvertisementBean;
import com.eltalin.baidushenghuo.bean.AdvertisementTabelBean;
import com.eltalin.baidushenghuo.fragment.HomeFragment;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.fragment.MessageFragment;
import com.eltalin.baidushenghuo.fragment.MineFragment;
import com.eltalin.baidushenghuo.fragment.OrderFragment;
import com.eltalin.baidushenghuo.fragment.ShopCarFragment;
import com.eltalin.baidushenghuo.utils.NopreloadAndNoScrollViewPager;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.common.SysSettingUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainBaseActivity extends BaseFragmentActivity {
    private RadioGroup radioGroup;
    /**
     * Page indexes 0 to 4 follow the order in which initData adds the fragments, and initListener
     * maps each radio id to one of these indexes.
     */
    private NopreloadAndNoScrollViewPager vp_content;
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharePreferenceUtils = new SharePreferenceUtils(this);

        // The order matters: initData and initListener dereference the views that initView looks
        // up, so calling either one first would throw a NullPointerException.
        initView();
        initData();
        initListener();
        getStartAdImage();

        // Push registration runs only when a user name is stored. The tag set has a single
        // element, the user type turned into a string by concatenation. Any exception thrown here
        // is caught, so the rest of onCreate still runs.
        try {
            if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getShareUserName())) {
                Set<String> tags = new HashSet<>();
                tags.add(SharePreferenceMethodUtils.getShareUserType() + "");

                // Alias is the user name, the tag is the user type
                JPushInterface.setAliasAndTags(getApplicationContext(), SharePreferenceMethodUtils.getShareUserName(), tags, mAliasCallback);
            }
        } catch (Exception e) {

        }

        // 获取新版本
        CheckVersion checkVersion = new CheckVersion(this);
        // Every callback is empty, so the result of the version check does not change this screen.
        checkVersion.getNewVersion(new VersionCallBackInterface() {
            @Override
            public void doSure() {

            }

            @Override
            public void doCancel() {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void initView() {
        radioGroup = findViewById(R.id.radiogroup);
        vp_content = findViewById(R.id.vp_content);

    }

    /**
     * On status 1 with a non-empty data list, only the first element is copied field by field into
     * a table bean and saved. Any other status shows the server's error text, and a network
     * failure shows a generic message.
     */
    private void getStartAdImage() {
        // The stored advertisements are cleared before the request is sent. If the request fails
        // or returns no usable entry, nothing stays stored.
        SysDBUtils.getInstance().cleartAdvertisementBeanList();
        ApiHomeActions.getAdvertisement("100", "", "济南", "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                AdvertisementBean advertisementBean = new Gson().fromJson(responseInfo.result, AdvertisementBean.class);

                if (advertisementBean == null) {
                    return;
                }

                if (1 == advertisementBean.getStatus()) {
                    if (ValidateUtil.isAbsList(advertisementBean.getData())) {
                        if (advertisementBean.getData().get(0) == null) {
                            return;
                        }
                        AdvertisementTabelBean bean = new AdvertisementTabelBean();
                        bean.setImageUrl(advertisementBean.getData().get(0).getImageUrl());
                        bean.setDescs(advertisementBean.getData().get(0).getDescs());
                        bean.setType(advertisementBean.getData().get(0).getType());

                        bean.setIsLink(advertisementBean.getData().get(0).getIsLink());
                        bean.setLink(advertisementBean.getData().get(0).getLink());
                        bean.setLinkType(advertisementBean.getData().get(0).getLinkType());
                        SysDBUtils.getInstance().saveAdvertisementBean(bean);

                    }
                } else {
                    ToastUtil.showToast(MainBaseActivity.this, advertisementBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(MainBaseActivity.this, "网络连接失败，请稍后再试！");
            }
        });
    }


    /**
     * Only prints the outcome and never retries. Code 0 means success, and 6002 is reported as a
     * timeout by its own message. Any other code is printed as is.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    System.out.println("Set tag and alias success");
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";

                    break;

                default:
                    logs = "Failed with errorCode = " + code;
            }
            System.out.println("极光error ：" + logs);
        }

    };


    /**
     * Loads the system settings, then passes the launching intent's city and address extras to the
     * home fragment as arguments. Both are null when the launcher did not supply them.
     */
    @Override
    public void initData() {
        SysSettingUtils.getSetting(this);
        SysSettingUtils.getSettingMobile(this);

        String city = getIntent().getStringExtra("city");
        String address = getIntent().getStringExtra("address");

        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", city);
        bundle.putSerializable("address", address);
        homeFragment.setArguments(bundle);
        // The order of these adds defines the page indexes used by the radio listener: home 0,
        // cart 1, order 2, message 3, mine 4.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(homeFragment);
        fragmentList.add(new ShopCarFragment());
        fragmentList.add(new OrderFragment());
        fragmentList.add(new MessageFragment());
        fragmentList.add(new MineFragment());

        vp_content.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragmentList));
        vp_content.setCurrentItem(0);
        //设置viewpager预加载页数
        vp_content.setOffscreenPageLimit(5);
    }

    private void initListener() {
        // The home button is checked before the listener is attached, so this initial check does
        // not trigger a page switch or an event.
        radioGroup.check(R.id.rb_home);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home:
                        vp_content.setCurrentItem(0);
                        break;
                    case R.id.rb_shop_car:
                        vp_content.setCurrentItem(1);
                        break;
                    case R.id.rb_order:
                        // ORDER_REFRESH is posted every time the order tab is chosen, before
                        // switching to page 2, so subscribers reload order data on each visit.
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                        vp_content.setCurrentItem(2);
                        break;
                    case R.id.rb_message:
                        vp_content.setCurrentItem(3);
                        break;
                    case R.id.rb_mine:
                        vp_content.setCurrentItem(4);
                        break;

                    default:
                        break;
                }
            }
        });


    }

    // 按返回键回到桌面，不退出app
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back starts the home launcher and returns true to consume the key, so the activity
            // is not finished. Other keys go to the default handling.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
