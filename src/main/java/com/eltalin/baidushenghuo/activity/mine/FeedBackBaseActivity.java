/*
 * Shows a form where the user sends either general feedback or, when the starting intent carries
 * the type "complaint", a complaint about a shop. onCreate inflates the layout and then calls
 * initView, initData and initListener in that order. The order matters because each later step
 * uses the widgets bound before it. Submitting sends the name, phone, content, a type code and a
 * shop id through ApiMineActions.FeedBack. The callback parses the JSON reply with Gson and closes
 * the screen when the reply reports success.
 */
package com.eltalin.baidushenghuo.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

public class FeedBackBaseActivity extends BaseActivity {


    private TextView tv_back;
    protected TextView tv_main_title;
    protected TextView tv_main_right;
    private RelativeLayout layout_head;
    protected TextView btn_do;
    private EditText edit_phone;
    private EditText et_name;

    private EditText txt_content;

    private SharePreferenceUtils sharePreferenceUtils;

    private String type = "1";//1 意见反馈 2 商家投诉
    /**
     * Stays empty for feedback; in complaint mode it is replaced by the intent's "shopId" extra
     * and is passed unchanged to the request.
     */
    private String shopId = "";
    protected TextView title_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        // The field is declared as a TextView, so assigning a Button to it works because Button
        // extends TextView.
        btn_do = (Button) findViewById(R.id.btn_do);
        edit_phone = (EditText) findViewById(R.id.et_phone);
        et_name = (EditText) findViewById(R.id.et_name);
        txt_content = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);

        // Complaint mode only hides the name and phone fields. doSubmit still reads and sends
        // them, so they carry whatever this method pre-fills below.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("type")) && getIntent().getStringExtra("type").equals("complaint")){
            tv_main_title.setText(getResources().getString(R.string.Complaint_merchant));
            txt_content.setHint(getResources().getString(R.string.Please_describe_the_report_in_detail));
            et_name.setVisibility(View.GONE);
            edit_phone.setVisibility(View.GONE);
            type = "2";
            shopId = getIntent().getStringExtra("shopId");

        }else{
            tv_main_title.setText(getResources().getString(R.string.Feedbacks));
            type = "1";
        }
        tv_back.setVisibility(View.VISIBLE);
        // Runs after the title and type are chosen, so an overriding subclass sees the final mode.
        setOnclick();
        // The user counts as logged in only when the stored user name is neither empty nor the
        // "尚未登录" placeholder. Only then is the phone pre-filled, while the name below is always
        // filled.
        if (!SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("")
                &&!SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("尚未登录")
                ) { //判断是否已登录
               edit_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
        } else {
            edit_phone.setText("");
        }
        et_name.setText(SharePreferenceMethodUtils.getShareName());
        // The button gets the enabled background here only if both phone and content already hold
        // text. Otherwise it keeps the background the layout gives it.
        if (!"".equalsIgnoreCase(edit_phone.getText().toString())
                && !"".equalsIgnoreCase(txt_content.getText().toString())) {
            btn_do.setBackgroundResource(R.drawable.shape_btn_enable);
        }
    }

    public void initListener() {
        btn_do.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The text is trimmed before the check, so content made only of spaces shows the
                // prompt and nothing is sent. The trimmed text is what gets submitted.
                if (StringUtils.isEmpty(txt_content.getText().toString().trim())) {

                    ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_a_suggestion));
                    return;
                }
                doSubmit(txt_content.getText().toString().trim());
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only swaps the button background and never disables the click. The raw
                // length is checked untrimmed, so a single space looks enabled but is still
                // rejected by the click handler.
                if (txt_content.getText().toString().length() > 0) {
                    btn_do.setBackgroundResource(R.drawable.shape_btn_enable);

                } else {
                    btn_do.setBackgroundResource(R.drawable.shape_btn_disable);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    private void doSubmit(String content) {

        ApiMineActions.FeedBack(et_name.getText().toString(),edit_phone.getText().toString(),content,type,shopId,new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                Gson gson = new Gson();
                LogUtils.d("dev--login--->" + arg0.result.toString());
                CommonRequestResultBean resultBean = gson.fromJson(arg0.result, CommonRequestResultBean.class);
                // A status of 1 means success and closes the screen. Any other status shows the
                // server's error text and leaves the form open with its content for another try.
                if (1 == resultBean.getStatus()) {
                    ToastUtil.showToast(mContext,getResources().getString(R.string.Thank_you_for_your_valuable_comments));
                    FeedBackBaseActivity.this.finish();
                } else {
                    // 返回错误信息
                    ToastUtil.showToast(mContext,resultBean.getError());
                }


            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // A network failure prints the exception code and message to standard output and
                // shows a generic error toast. The form stays open.
                System.out.print("" + arg0.getExceptionCode() + "," + arg1 + arg0.toString());
                ToastUtil.showToast(mContext,getResources().getString(R.string.Network_connection_error));

            }
        });

    }

    /**
     * Does nothing in this class; initData calls it once during setup, so subclasses can override
     * it to add their own handling.
     */
    protected void setOnclick() {

    }

}
