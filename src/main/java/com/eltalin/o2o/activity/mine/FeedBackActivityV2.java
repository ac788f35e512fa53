/*
 * Shows a text form that submits user feedback, a complaint about a merchant, or a
 * brand-cooperation request, with the mode chosen by the S_TYPE extra. onCreate sets the layout,
 * then calls initView to find the views, initData to pick the mode, set the title and hint and
 * prefill the name and phone, and initListener to wire submit, back and a watcher that recolours
 * the button. doSubmit sends the name, phone, content, the mode's type code and shopId, and closes
 * the screen once the server reports success.
 */
package com.eltalin.o2o.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

public class FeedBackActivityV2 extends BaseActivity {

    public class EXTRA_CODE {
        public static final String S_SHOP_ID = "shopId";
        public static final String S_TYPE = "type";
    }

    /**
     * The TYPE_* values are codes sent to the server as type. The S_TYPE extra is matched against
     * COMPLAINT ("complaint") for complaint mode but against TYPE_HEZUO ("8") for cooperation
     * mode, so the two modes are requested with different kinds of value.
     */
    public class TYPE_CODE {
        public static final String TYPE_FEEDBACK = "1";
        public static final String TYPE_COMPLAINT = "2";
        public static final String COMPLAINT = "complaint";
        public static final String TYPE_HEZUO = "8";//品牌合作
    }

    private RelativeLayout layout_head;
    private EditText txt_content;
    private EditText edit_phone;//手机号
    private EditText et_name;
    private TextView btn_do;
    private SharePreferenceUtils sharePreferenceUtils;
    private TextView tv_back, tv_main_title, tv_main_right;
    /**
     * Holds the code that doSubmit sends; initData always overwrites it with one of three codes.
     */
    private String type = TYPE_CODE.TYPE_FEEDBACK;//默认为意见反馈
    private TextView title_title;
    /**
     * Set only in complaint mode; otherwise it is sent as an empty string.
     */
    private String shopId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView finds views, and initView must run before
        // initData and initListener, which use those fields.
        setContentView(R.layout.activity_feed_back_v2);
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
        btn_do = (Button) findViewById(R.id.btn_do);
        edit_phone = (EditText) findViewById(R.id.et_phone);
        et_name = (EditText) findViewById(R.id.et_name);
        txt_content = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(FeedBackActivityV2.this);
        // Complaint mode hides the name and phone fields, but doSubmit still sends whatever text
        // they hold, including the prefilled values.
        if (ValidateUtil.isNotNull(getIntent().getStringExtra(EXTRA_CODE.S_TYPE)) && getIntent().getStringExtra(EXTRA_CODE.S_TYPE).equals(TYPE_CODE.COMPLAINT)) {
            tv_main_title.setText(getResources().getString(com.eltalin.common.R.string.Complaint_merchant));
            txt_content.setHint(getResources().getString(com.eltalin.common.R.string.Please_describe_the_report_in_detail));
            et_name.setVisibility(View.GONE);
            edit_phone.setVisibility(View.GONE);
            type = TYPE_CODE.TYPE_COMPLAINT;
            // Becomes null if the caller omitted the shop id extra.
            shopId = getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID);//投诉言论的时候传过来的
        } else if (ValidateUtil.isNotNull(getIntent().getStringExtra(EXTRA_CODE.S_TYPE)) && getIntent().getStringExtra(EXTRA_CODE.S_TYPE).equals(TYPE_CODE.TYPE_HEZUO)){
            tv_main_title.setText(getResources().getString(R.string.Brand_Cooperation));
            txt_content.setHint(getResources().getString(R.string.Brand_Cooperation_Tril));
            type = TYPE_CODE.TYPE_HEZUO;
        } else {
            tv_main_title.setText(getResources().getString(com.eltalin.common.R.string.Feedbacks));
            type = TYPE_CODE.TYPE_FEEDBACK;
        }
        tv_back.setVisibility(View.VISIBLE);
        setOnclick();

        // The phone is prefilled only when a stored user name exists and is not the placeholder
        // value for a logged-out user.
        if (SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("") || SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("尚未登录")) {
            edit_phone.setText("");
        } else { //用户详情
            edit_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
        }
        et_name.setText(SharePreferenceMethodUtils.getShareName());
        // The enabled background is applied here only when both the phone and content are
        // non-empty; afterwards the watcher decides from the content alone.
        if (!"".equalsIgnoreCase(edit_phone.getText().toString()) && !"".equalsIgnoreCase(txt_content.getText().toString())) {
            btn_do.setBackgroundResource(R.drawable.shape_btn_enable);
        }
    }

    private void initListener() {
        btn_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the real gate: the background colour does not disable clicks, and
                // content that is empty after trimming is rejected here.
                if (StringUtils.isEmpty(txt_content.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Please_enter_a_suggestion));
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the untrimmed length, so whitespace-only text shows the enabled background
                // but is still rejected on submit.
                if (txt_content.getText().toString().length() > 0) {
                    btn_do.setBackgroundResource(R.drawable.shape_btn_enable);
                } else {
                    btn_do.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void doSubmit(String content) {
        // The content is passed already trimmed, while the name and phone are sent exactly as
        // typed.
        ApiMineActions.FeedBack(et_name.getText().toString(), edit_phone.getText().toString(), content, type, shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                LogUtils.d("devlog--login--->" + responseInfo.result.toString());
                CommonRequestResultBean feedBackBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Status 1 closes the form; any other status shows the server's error text and
                // keeps the form for another try.
                if (1 == feedBackBean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.submit_success));
                    FeedBackActivityV2.this.finish();
                } else {
                    ToastUtil.showToast(mContext, feedBackBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the form stays open with its text intact.
                System.out.print(e.getExceptionCode() + "," + s + e.toString());
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    private void setOnclick() {

    }

}
