/*
 * Shows a four-step guide for joining the platform either as a shop or as a delivery rider, chosen
 * by an int extra read from the launching intent. onCreate inflates the layout, binds the views
 * through ButterKnife, then runs initView and initData. initData stores the type in a field and
 * fills the step labels and button text from string resources. The start button later reads that
 * same field to pick which saved download address to open, so initData must run before any click
 * is handled.
 */
package com.eltalin.o2o.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.soudian.R;

public class ShopApplyActivity extends BaseActivity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_one_info)
    TextView tvOneInfo;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_two_info)
    TextView tvTwoInfo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_three_info)
    TextView tvThreeInfo;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_fourinfo)
    TextView tvFourinfo;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.tv_fiveinfo)
    TextView tvFiveinfo;
    @BindView(R.id.btn_start)
    Button btnStart;

    /**
     * Holds the extra stored under Extras.TYPE. A value of 1 (Type.TYPE_POSTMAN) selects the rider
     * texts and link, and every other value takes the shop branch, including the default 0 used
     * when the extra is absent.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the generated binding looks
        // views up in the window's decor view and throws if a required id is missing.
        setContentView(R.layout.activity_shop_apply);
        // 状态栏设置透明
        SystemBarTintManagerV2.setTranslucentStatus(this);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tvBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra(Extras.TYPE, 0);
        // Labels are assembled from resources at runtime, so the wording follows the device
        // language. Step one still needs its role-specific app name, which the branch below
        // appends.
        String oneTv = "1." + GetTextUtil.getResText(this, R.string.Download);
        String oneInfo = GetTextUtil.getResText(this, R.string.Download) + GetTextUtil.getResText(this, R.string.about_name);
        String twoTv = "2." + GetTextUtil.getResText(this, R.string.Data_upload);
        String twoInfo = GetTextUtil.getResText(this, R.string.Data_upload) + "," + GetTextUtil.getResText(this, R.string.Perfect_information);
        String threeTv = "3." + GetTextUtil.getResText(this, R.string.Review);
        String fiveTv = "4." + GetTextUtil.getResText(this, R.string.Waiting_for_contact);
        String startTv = "";

        if (type == Type.TYPE_POSTMAN) {
            tvMainTitle.setText(getResources().getString(R.string.Rider_Recruitment));
            //配送员app
            oneTv = oneTv + GetTextUtil.getResText(this, R.string.PostManApp) + GetTextUtil.getResText(this, R.string.Port);
            // For a rider, step one reads "1." + Download + PostManApp + Port. Its description
            // adds the same app name, then "APP,", then the carry-out and register-account texts.
            oneInfo = oneInfo + GetTextUtil.getResText(this, R.string.PostManApp) + GetTextUtil.getResText(this, R.string.Port) + "APP," + GetTextUtil.getResText(this, R.string.carry_out) + GetTextUtil.getResText(this, R.string.Register_an_account);
            startTv = GetTextUtil.getResText(this, R.string.Apply_to_be_postman);
        } else {
            tvMainTitle.setText(getResources().getString(R.string.Merchants_Settled));
            //商家app
            oneTv = oneTv + GetTextUtil.getResText(this, R.string.ShopApp) + GetTextUtil.getResText(this, R.string.Port);
            oneInfo = oneInfo + GetTextUtil.getResText(this, R.string.ShopApp) + GetTextUtil.getResText(this, R.string.Port) + "APP," + GetTextUtil.getResText(this, R.string.carry_out) + GetTextUtil.getResText(this, R.string.Register_an_account);
            startTv = GetTextUtil.getResText(this, R.string.Apply_to_open_store);
        }

        tvOne.setText(oneTv);
        tvOneInfo.setText(oneInfo);
        tvTwo.setText(twoTv);
        tvTwoInfo.setText(twoInfo);
        tvThree.setText(threeTv);
        // The fourth numbered step goes into tvFive. tvThreeInfo, tvFour and tvFourinfo are not
        // written here and show whatever the layout defines.
        tvFive.setText(fiveTv);
        btnStart.setText(startTv);


    }

    @OnClick({R.id.btn_start, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
                case R.id.btn_start:
                    // Stays empty unless the saved switch for the chosen role is exactly "1" and a
                    // saved address exists. For example, a switch of "0" with any address leaves
                    // it empty, and the click then opens nothing.
                    String Uurl = "";
                    // The title is set again to the same value initData chose for this type.
                    if (type == Type.TYPE_POSTMAN) {
                        // 骑手申请
                        tvMainTitle.setText(getResources().getString(R.string.Rider_Recruitment));
                        //骑手app下载地址是否开启下载
                        String hasDown = SharePreferenceMethodUtils.getHasAppPostDownloadUrl();
                        //骑手app下载地址
                        String url = SharePreferenceMethodUtils.getAppPostDownloadUrl();
                        if (ValidateUtil.isNotNull(hasDown) && hasDown.equals("1") && ValidateUtil.isNotNull(url)) {
                            //跳转下载地址
                            Uurl = url;
                        }
                    } else {
                        // 商家申请
                        tvMainTitle.setText(getResources().getString(R.string.Merchants_Settled));
                        //商家app下载地址是否开启下载
                        String hasDown = SharePreferenceMethodUtils.getHasAppShopDownloadUrl();
                        //商家app下载地址
                        String url = SharePreferenceMethodUtils.getAppShopDownloadUrl();
                        if (ValidateUtil.isNotNull(hasDown) && hasDown.equals("1") && ValidateUtil.isNotNull(url)) {
                            //跳转下载地址
                            Uurl = url;
                        }
                    }
                    // ACTION_VIEW hands the parsed address to whatever app the system resolves for
                    // it.
                    if (ValidateUtil.isNotNull(Uurl)) {
                        //如果有下载地址跳转下载
                        Uri dUri = Uri.parse(Uurl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, dUri);
                        startActivity(intent);
                    }
                break;
        }
    }

    /**
     * 类型
     */
    public class Type {
        // 商家申请
        public static final int TYPE_SHOP = 0;
        // 骑手申请
        public static final int TYPE_POSTMAN = 1;
    }

    /**
     * 启动此Activity的Bundle数据
     */
    public class Extras {
        // 类型
        public final static String TYPE = "tyep";
    }
}
