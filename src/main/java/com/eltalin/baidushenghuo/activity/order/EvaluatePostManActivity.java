/*
 * Lets the user rate a delivery person for an order as satisfied or dissatisfied, with a written
 * comment, and submits that rating to the server. The static startActivity helper writes the order
 * number and the delivery person's id, avatar URL and name as intent extras. onCreate reads them
 * back before initView displays them. Tapping either choice view sets the shared manyi field. The
 * submit branch of onClick checks that field and the text, builds a one-element JSON list and
 * posts it. On a success status it broadcasts an evaluate-order event and leaves the screen.
 */
package com.eltalin.baidushenghuo.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.EvaluateDataBean;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EvaluatePostManActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_post_head)
    CircleImageView ivPostHead;
    @BindView(R.id.tv_post_name)
    TextView tvPostName;
    @BindView(R.id.iv_bumanyi)
    TextView ivBumanyi;
    @BindView(R.id.iv_manyi)
    TextView ivManyi;
    @BindView(R.id.et_post)
    EditText etPost;
    @BindView(R.id.bt_comment)
    Button btComment;
    @BindView(R.id.tv_pingjia)
    TextView tvPingjia;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String orderNo;
    private String postmanid;
    private String postmanhead;
    private String postmanname;
    // 是否满意 0 未选择 1 满意 -1 不满意
    private int manyi = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evalute_postman);
        // Binding has to happen before initView, because initView uses the bound views and they
        // stay null until this call.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        postmanid = intent.getStringExtra("postmanid");
        postmanhead = intent.getStringExtra("postmanhead");
        postmanname = intent.getStringExtra("postmanname");
        initView();
    }

    @Override
    public void initView() {
        // The avatar URL comes from the intent, and a failed load shows the launcher icon in its
        // place.
        Glide.with(this).load(postmanhead)
                .error(R.mipmap.ic_launcher)
                .into(ivPostHead);
        // A null or empty name extra shows as a blank label.
        tvPostName.setText(TextUtils.isEmpty(postmanname)?"":postmanname);
        ivBumanyi.setOnClickListener(this);
        ivManyi.setOnClickListener(this);
        btComment.setOnClickListener(this);
        tvClose.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
         // The two choice views are kept mutually exclusive in their selected state, and manyi
         // mirrors whichever one was tapped last.
         switch (v.getId()){
             case R.id.iv_manyi:
                 ivBumanyi.setSelected(false);
                 ivManyi.setSelected(true);
                 manyi = 1;
                 break;
             case R.id.iv_bumanyi:
                 ivBumanyi.setSelected(true);
                 ivManyi.setSelected(false);
                 manyi = -1;
                 break;
             case R.id.bt_comment: {
                 // 提交评论
                 if (TextUtils.isEmpty(etPost.getText().toString().trim())) {
                     // Reached when the trimmed text is empty, so whitespace-only input is
                     // rejected, and this happens before the rating choice is checked.
                     ToastUtil.showToast(this, GetTextUtil.getResText(this,R.string.Comment_content_CanNotEmpty));
                     return;
                 }
                 // manyi is still 0 only if neither choice view has been tapped since the screen
                 // opened.
                 if (manyi == 0) {
                     ToastUtil.showToast(this, GetTextUtil.getResText(this,R.string.Please_Select_Is_satisfied));
                     return;
                 }

                 // The payload is always a JSON array, even for a single rating, so one bean is
                 // wrapped in a list before Gson serialises it.
                 List<EvaluateDataBean> evaluateData = new ArrayList<>();
                 EvaluateDataBean bean = new EvaluateDataBean();
                 bean.setCommentType(2L); // 评论类型 2 配送员
                 bean.setObjUsername(postmanid);
                 bean.setComment(etPost.getText().toString().trim());
                 // Satisfied maps to 5 stars and dissatisfied to 1; manyi cannot be 0 here because
                 // of the check above.
                 bean.setStar(manyi == 1 ? 5 : 1); // 评论星级
                 evaluateData.add(bean);
                 String evaluateGood = new Gson().toJson(evaluateData);

                 // 评论
                 ApiOrderActions.evaluatePostMan(orderNo, evaluateGood, "0",
                         new RequestCallBack<String>() {
                             @Override
                             public void onSuccess(ResponseInfo<String> responseInfo) {
                                 System.out.print(responseInfo.result);
                                 CommonRequestResultBean result = new Gson()
                                         .fromJson(responseInfo.result, CommonRequestResultBean.class);
                                 // A status of 1 is the only success; any other status shows the
                                 // error text from the parsed reply.
                                 if (1 == result.getStatus()) {
                                     ToastUtil.showToast(mContext, GetTextUtil.getResText(EvaluatePostManActivity.this,R.string.submit_success));
                                     EventBus.getDefault().post(new CommonEvent(CommonEventKey.EVALUATEORDER));
                                     // The event is posted before the screen closes, so
                                     // subscribers to EVALUATEORDER learn of the submission.
                                     onBackPressed();

                                 } else {
                                     ToastUtil.showToast(mContext, result.getError());
                                 }
                                 // This runs after both status branches, and onFailure also hides
                                 // the dialog, so it closes whatever the outcome.
                                 sysCommon.hideProgressDialog();
                             }

                             @Override
                             public void onFailure(HttpException e, String s) {
                                 sysCommon.hideProgressDialog();
                                 ToastUtil.showToast(mContext,GetTextUtil.getResText(EvaluatePostManActivity.this,R.string.submit_Faild));
                             }
                         });
                 break;
             }
             case R.id.tv_close:
                 finish();
                 break;
         }
    }

    /**
     * Stores the four values under the same keys that onCreate reads, so renaming a key means
     * changing both places.
     */
    public static void startActivity(Activity act, String orderNo, String postmanId,
                                     String postmanHead, String name) {
        Intent intent = new Intent(act, EvaluatePostManActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("postmanid", postmanId);
        intent.putExtra("postmanhead", postmanHead);
        intent.putExtra("postmanname", name);
        act.startActivity(intent);
    }
}
