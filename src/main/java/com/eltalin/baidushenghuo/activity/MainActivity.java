/*
 * Hosts the app's five main tabs: a bottom radio group drives a pager holding the home, cart,
 * order, message and mine fragments, and the button order matches pager indices 0 to 4. onCreate
 * runs initView, initData and initListener in that order because the later two use the views the
 * first looks up. It then registers the logged-in user with JPush and starts a version check. The
 * back key sends the app to the home screen instead of closing this activity.
 */
package com.eltalin.baidushenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.common.CheckVersionV2.CheckVersion;
import com.common.CheckVersionV2.VersionCallBackInterface;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.base.BaseFragmentActivity;
import com.eltalin.baidushenghuo.fragment.HomeFragment;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.fragment.MessageFragment;
import com.eltalin.baidushenghuo.fragment.MineFragment;
import com.eltalin.baidushenghuo.fragment.OrderFragment;
import com.eltalin.baidushenghuo.fragment.ShopCarFragment;
import com.eltalin.baidushenghuo.utils.NopreloadAndNoScrollViewPager;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.common.SysSettingUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainActivity extends BaseFragmentActivity {
    private static final String TAG = "MainActivity";
    private RadioGroup radioGroup;
    private NopreloadAndNoScrollViewPager vp_content;
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
        initListener();
        /**
         * 设置极光推送，参数：标签和别名
         */
        try {
            //如果别名不为空就设置极光推送
            if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                // The only tag is the user type turned into a string, and the alias is the stored
                // user name. Any exception from reading preferences or from JPush is caught and
                // ignored, so startup continues.
                Set<String> set = new HashSet<>();
                set.add(SharePreferenceMethodUtils.getShareUserType() + "");
                JPushInterface.setAliasAndTags(getApplicationContext(), SharePreferenceMethodUtils.getShareUserName(),set, mAliasCallback);
            }
        } catch (Exception e) {
        }

        /**
         * 检测更新，
         */
        CheckVersion cv = new CheckVersion(this);
        // All four callbacks are empty, so this activity takes no action on any outcome of the
        // check.
        cv.getNewVersion(new VersionCallBackInterface() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void doSure() {

            }

            @Override
            public void doCancel() {

            }
        });


    }


    @Override
    public void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        vp_content = (NopreloadAndNoScrollViewPager) findViewById(R.id.vp_content);
    }

    @Override
    public void initData() {
        //获取配置信息
        SysSettingUtils.getSetting(this);

        SysSettingUtils.getSettingMobile(this);

        // city and address come from the launching intent and may be null. They are handed
        // unchanged to HomeFragment through its arguments bundle.
        String city = getIntent().getStringExtra("city");
        String address = getIntent().getStringExtra("address");
        // 生成viewPage
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", city);
        bundle.putSerializable("address", address);
        homeFragment.setArguments(bundle);
        // The order of this list fixes the page each radio button selects in initListener: home 0,
        // cart 1, order 2, message 3, mine 4.
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(homeFragment);
        list.add(new ShopCarFragment());
        list.add(new OrderFragment());
        list.add(new MessageFragment());
        list.add(new MineFragment());
        vp_content.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), list));
        vp_content.setCurrentItem(0);
        // With five pages, a limit of 5 on each side keeps every fragment retained once created,
        // instead of dropping pages far from the current one.
        vp_content.setOffscreenPageLimit(5);
    }

    private void initListener() {
        // The home button is checked before the listener is attached, so this initial selection
        // does not call onCheckedChanged.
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
                        //跳转到订单的不同状态
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                        // The refresh event is posted before the page switch, so ORDER_REFRESH
                        // goes out each time the order tab becomes checked.
                        vp_content.setCurrentItem(2);
                        break;
                    case R.id.rb_message:
                        vp_content.setCurrentItem(3);
                        break;
                    case R.id.rb_mine:
                        vp_content.setCurrentItem(4);
                        break;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK is a static constant read through the event instance. Returning true marks
        // the key as consumed, so the default back handling that would finish this activity is
        // skipped and the launcher is shown over it.
        if (keyCode == event.KEYCODE_BACK) {
            // 返回键时回到桌面而不退出
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Initialized with the instance, before onCreate runs, so it exists when setAliasAndTags is
     * called. It only prints the outcome: 0 is success, 6002 is a timeout whose message advises
     * retrying after 60 seconds, and any other code is printed as is. Nothing retries
     * automatically.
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
                    break;
            }
            System.out.println("极光error ："+logs);
        }
    };

}
