/*
 * Shows a language picker and, once a language is tapped, stores the choice and relaunches the
 * screen the user came from. onCreate binds the views through ButterKnife and then runs initData.
 * initData reads the caller tag from the intent and reveals only the language rows named in a
 * stored string. Each language click writes two preference values and then calls
 * restartMainActivity, which marks the language as set and picks the restart target from the saved
 * tag.
 */
package com.eltalin.o2o.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.base.BaseActivity;
import com.common.utils.ValidateUtil;
import com.eltalin.common.utils.o2u.LocalManageUtil;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.soudian.R;

public class LanguageActivity extends BaseActivity {


    /**
     * ButterKnife.bind in onCreate fills these fields, so they stay null until that call and must
     * not be touched before it.
     */
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;


    /**
     * Rows start as the layout defines them; initData only ever switches rows to VISIBLE and never
     * hides one.
     */
    @BindView(R.id.txt_chinese)
    TextView txtChinese;
    @BindView(R.id.txt_english)
    TextView txtEnglish;
    @BindView(R.id.txt_laotian)
    TextView txt_laotian;
    @BindView(R.id.txt_cambodian)
    TextView txt_cambodian;
    @BindView(R.id.txt_wiwuer)
    TextView txt_weiwuer;
    @BindView(R.id.txt_japan)
    TextView txtJapan;
    @BindView(R.id.txt_ms)
    TextView txtMs;
    @BindView(R.id.txt_it)
    TextView txtIt;
    @BindView(R.id.txt_de)
    TextView txtDe;
    @BindView(R.id.txt_bo)
    TextView txtBo;
    @BindView(R.id.txt_my)
    TextView txtMy;
    @BindView(R.id.txt_th)
    TextView txtTh;


    private SharePreferenceUtils sharePreferenceUtils;
    // 判断通过哪个页面过来的
    public static final String FROM_ACTIVITY = "FROM_ACTIVITY";
    // 主页面
    public static final int TAG_ACTIVITY_MAIN = 1;
    // 登录页
    public static final int TAG_ACTIVITY_LOGIN = 2;
    // 注册页
    public static final int TAG_ACTIVITY_REGISTER = 3;
    // 新注册页
    public static final int TAG_ACTIVITY_REGISTER_V2 = 4;
    // 中转参数
    private int currentTag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // Binding must come before initView and initData because initData dereferences the
        // injected views.
        ButterKnife.bind(this);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        initView();
        initData();
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        // A caller that sets no extra gets TAG_ACTIVITY_MAIN, so a plain launch relaunches the
        // main screen after a choice.
        currentTag = getIntent().getIntExtra(FROM_ACTIVITY, TAG_ACTIVITY_MAIN);

        tvMainTitle.setText(getResources().getString(R.string.eggla_mine_language));
        tvBack.setVisibility(View.VISIBLE);
        sharePreferenceUtils = new SharePreferenceUtils(mContext);

        // This stored string decides which rows appear. Each check below is a plain substring test
        // on the whole value, so a value holding several codes reveals several rows; for example,
        // one containing both "en" and "ja" shows the English and Japanese rows.
        String language = SharePreferenceMethodUtils.getInternationalLanguage();
        // When this check fails, no row's visibility is changed here and every row stays as the
        // layout sets it.
        if (ValidateUtil.isNotNull(language)) {

            if (language.contains("en")) {
                txtEnglish.setVisibility(View.VISIBLE);
            }

            if (language.contains("lao")) {
                txt_laotian.setVisibility(View.VISIBLE);
            }
            if (language.contains("km")) {
                txt_cambodian.setVisibility(View.VISIBLE);
            }


            if (language.contains("wwl")) {
                txt_weiwuer.setVisibility(View.VISIBLE);
            }


            if (language.contains("ja")) {
                txtJapan.setVisibility(View.VISIBLE);
            }

            if (language.contains("ms")) {
                txtMs.setVisibility(View.VISIBLE);
            }

            if (language.contains("it")) {
                txtIt.setVisibility(View.VISIBLE);
            }

            if (language.contains("de")) {
                txtDe.setVisibility(View.VISIBLE);
            }

            if (language.contains("bo")) {
                txtBo.setVisibility(View.VISIBLE);
            }

            if (language.contains("my")) {
                txtMy.setVisibility(View.VISIBLE);
            }


            if (language.contains("th")) {
                txtTh.setVisibility(View.VISIBLE);
            }

        }


    }

    /**
     * Marks that a language has been chosen, then relaunches the screen that matches currentTag.
     * The default branch sends any unknown tag to the main screen, the same as TAG_ACTIVITY_MAIN.
     */
    private void restartMainActivity() {
        SharePreferenceMethodUtils.putIsInstalledLanguage(true);
        switch (currentTag) {
            case TAG_ACTIVITY_MAIN :
                MainActivityV2.reStart(this);
                break;
            case TAG_ACTIVITY_LOGIN :
                JumpUtil.restartLoginActivityV2(this);
                break;
            case TAG_ACTIVITY_REGISTER :// 老注册
                JumpUtil.restartRegisterActivity(this);
                break;
            case TAG_ACTIVITY_REGISTER_V2 :// 新注册
                JumpUtil.restartRegisterActivityV2(this);
                break;
            default:
                MainActivityV2.reStart(this);
                break;
        }

    }

    /**
     * The back button and every language row route here. Each language case stores a code string
     * and a numeric index, in that order, and only then calls restartMainActivity, so both values
     * are written before the next screen is started.
     */
    @OnClick({R.id.tv_back, R.id.txt_bo, R.id.txt_cambodian, R.id.txt_chinese, R.id.txt_de, R.id.txt_english, R.id.txt_it, R.id.txt_japan, R.id.txt_laotian, R.id.txt_ms, R.id.txt_my, R.id.txt_th, R.id.txt_wiwuer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Back only closes the picker; it writes no preference and restarts nothing.
                finish();
                break;

            case R.id.txt_bo:
                SharePreferenceMethodUtils.putSysSameLanguage("bo");
                LocalManageUtil.saveSelectLanguage(this, 10);
                restartMainActivity();
                break;
            case R.id.txt_cambodian:
                SharePreferenceMethodUtils.putSysSameLanguage("km");
                LocalManageUtil.saveSelectLanguage(this, 3);
                restartMainActivity();
                break;
            case R.id.txt_chinese:
                SharePreferenceMethodUtils.putSysSameLanguage("cn");
                LocalManageUtil.saveSelectLanguage(this, 1);
                restartMainActivity();
                break;
            case R.id.txt_de:
                SharePreferenceMethodUtils.putSysSameLanguage("de");
                LocalManageUtil.saveSelectLanguage(this, 9);
                restartMainActivity();
                break;
            case R.id.txt_english:
                SharePreferenceMethodUtils.putSysSameLanguage("en");
                LocalManageUtil.saveSelectLanguage(this, 2);
                restartMainActivity();
                break;
            case R.id.txt_it:
                SharePreferenceMethodUtils.putSysSameLanguage("it");
                LocalManageUtil.saveSelectLanguage(this, 8);
                restartMainActivity();
                break;
            case R.id.txt_japan:
                SharePreferenceMethodUtils.putSysSameLanguage("ja");
                LocalManageUtil.saveSelectLanguage(this, 6);
                restartMainActivity();
                break;
            case R.id.txt_laotian:
                SharePreferenceMethodUtils.putSysSameLanguage("lo");
                LocalManageUtil.saveSelectLanguage(this, 4);
                restartMainActivity();
                break;
            case R.id.txt_ms:
                SharePreferenceMethodUtils.putSysSameLanguage("ms");
                LocalManageUtil.saveSelectLanguage(this, 7);
                restartMainActivity();
                break;

            case R.id.txt_my:
                SharePreferenceMethodUtils.putSysSameLanguage("my");
                LocalManageUtil.saveSelectLanguage(this, 11);
                restartMainActivity();
                break;
            case R.id.txt_th:
                SharePreferenceMethodUtils.putSysSameLanguage("th");
                LocalManageUtil.saveSelectLanguage(this, 12);
                restartMainActivity();
                break;
            case R.id.txt_wiwuer:
                SharePreferenceMethodUtils.putSysSameLanguage("ug");
                LocalManageUtil.saveSelectLanguage(this, 5);
                restartMainActivity();
                break;

        }
    }
}
