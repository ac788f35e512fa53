/*
 * Edits one profile field, picked by the type extra, and saves the whole profile to the server.
 * startMe packs the type and every current profile value into the intent, and initData sets the
 * title, hint and prefilled text for that type. doSave reads all values back from the intent,
 * swaps in the trimmed input for the chosen field, and sends every field through
 * getUserInfoModify1. On status 1 it stores the name and phone locally, posts a BASICINFO
 * CommonEvent and finishes.
 */
package com.eltalin.baidushenghuo.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EditInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "EditInfoActivity";
    private TextView tv_back;
    private TextView tv_main_title;
    private EditText et_info;
    private Button btn_do;
    private SharePreferenceUtils sharePreferenceUtils;
    private String type;
    private Date curDate;
    private SimpleDateFormat formatter;
    private long beginType;
    /**
     * Profile values filled from the intent in doSave, one of them replaced by the user's input,
     * then sent together in one request.
     */
    private String name = "";//用户名
    private String sex = "";//性别
    private String signature = "";//签名
    private String province = "";//省
    private String city = ""; //市
    private String county = "";//县
    private String address = "";//详细地址
    private String phone = "";//手机号
    private String phone2 = "";//备用联系人电话

    /**
     * Every profile value is passed, not only the edited one, because doSave resubmits them all;
     * with type "sex", name, phone and address still go to the server unchanged.
     */
    public static void startMe(Context context, String type, String name, String phone, String address, String sex, String signature,String phone2,String province,String city,String county) {
        Intent intent = new Intent(context, EditInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("address", address);
        intent.putExtra("sex", sex);
        intent.putExtra("signature", signature);
        intent.putExtra("phone2", phone2);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("county", county);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        et_info = (EditText) findViewById(R.id.et_info);
        btn_do = (Button) findViewById(R.id.btn_do);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Basic_Information));
        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // The type decides which extra prefills the field; an unrecognized type keeps the title
        // set in initView and prefills nothing.
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "name":
                    tv_main_title.setText(getResources().getString(R.string.Modify_username));
                    et_info.setHint(getResources().getString(R.string.please_enter_user_name));
                    et_info.setText(getIntent().getStringExtra("name"));
                    break;
                case "phone":
                    tv_main_title.setText(getResources().getString(R.string.Modify_phone_number));
                    et_info.setHint(getResources().getString(R.string.Please_enter_phone_number));
                    et_info.setText(getIntent().getStringExtra("phone"));
                    break;
                case "address":
                    tv_main_title.setText(getResources().getString(R.string.Modify_Address));
                    et_info.setHint(getResources().getString(R.string.Modify_Address));
                    et_info.setText(getIntent().getStringExtra("address"));
                    break;
                case "signature":
                    tv_main_title.setText(getResources().getString(R.string.Modify_the_signature));
                    et_info.setHint(getResources().getString(R.string.Please_enter_a_signature));
                    et_info.setText(getIntent().getStringExtra("signature"));
                    break;
                case "sex":
                    tv_main_title.setText("修改性别");
                    et_info.setHint("请输入性别");
                    et_info.setText(getIntent().getStringExtra("sex"));
                    break;
                case "phone2":
                    tv_main_title.setText(GetTextUtil.getResText(this, R.string.Modify_backup_phone_number));
                    et_info.setHint(GetTextUtil.getResText(this, R.string.Please_enter_backup_phone_number));
                    et_info.setText(getIntent().getStringExtra("phone2"));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_do:
                doSave();
                break;
            default:
        }
    }

    private void doSave() {
        // The input is trimmed first, so whitespace-only text counts as empty and is rejected
        // before any request is made.
        String info = et_info.getText().toString().trim();
        if (TextUtils.isEmpty(info)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_fill_in_the_correct_information));
            return;
        }

        // The other values come again from the launching intent; getStringExtra returns null for a
        // missing key, and only county is turned into an empty string.
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        address = getIntent().getStringExtra("address");
        sex = getIntent().getStringExtra("sex");
        signature = getIntent().getStringExtra("signature");
        phone2 = getIntent().getStringExtra("phone2");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        if(!TextUtils.isEmpty(getIntent().getStringExtra("county"))){
            county = getIntent().getStringExtra("county");
        } else {
            county = "";
        }
        // Only the field named by type gets the new text: with type "phone2" and input " 555 "
        // trimmed to "555", phone2 becomes "555" and the rest go out as received.
        switch (type) {
            case "name":
                name = info;
                break;
            case "sex":
                sex = info;
                break;
            case "signature":
                signature = info;
                break;
            case "phone2":
                phone2 = info;
                break;
            case "address":
                address = info;
                break;
            case "phone":
                phone = info;
                break;
        }
        sysCommon.showProgressDialog(this);
        Log.d(TAG, "doSave: " + province);
        Log.d(TAG, "doSave: " + city);
        Log.d(TAG, "doSave: " + county);
        // The server call gets all nine profile values; both the success and failure callbacks
        // hide the progress dialog.
        ApiMineActions.getUserInfoModify1(name, signature, phone,phone2, sex, province, city, county, address, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("个人基本信息" + responseInfo.result.toString());
                LoginBean loginBean = new Gson().fromJson(responseInfo.result, LoginBean.class);
                // Status 1 means success; the stored name and phone are refreshed from the values
                // just sent, even when another field was edited.
                if (1 == loginBean.getStatus().intValue()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.success));
                    SharePreferenceMethodUtils.putShareName(name);
                    SharePreferenceMethodUtils.putShareTelPhone(phone);

                    // Posted so that EventBus subscribers handling BASICINFO learn of the change
                    // before this screen finishes.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.BASICINFO));
                    finish();
                } else {
                    // On any other status the server's error is shown and the screen stays open
                    // with the input kept.
                    ToastUtil.showToast(mContext, loginBean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }
}
