/*
 * Lets the user pick between the gr and qy rows and then submit that choice. isSelectCompany is
 * the only state: each row's click sets it, updateSelectStatus shows the check mark that matches
 * it, and submit branches on it. With the qy choice, submit only opens the company auth screen
 * through JumpUtil. With the gr choice, it sends user type "1" to the server, and only a response
 * with status 1 shows a toast, posts SUBMIT_PERSON_USERTYPE on EventBus and closes the screen.
 */
package com.eltalin.o2o.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class ChoiceUserTypeActivity extends EgglaBaseActivity implements View.OnClickListener {

    private RelativeLayout activityChoiceusertypeLlGr;
    private RelativeLayout activityChoiceusertypeLlQy;
    private ImageView activityChoiceusertypeImgGrSelect;
    private ImageView activityChoiceusertypeImgQySelect;
    private TextView activityChoiceusertypeTvSubmit;

    /**
     * Starts as false, so the gr check mark shows on open until the qy row is tapped.
     */
    private boolean isSelectCompany = false;

    @Override
    public void initView() {
        activityChoiceusertypeLlGr = (RelativeLayout) findViewById(R.id.activity_choiceusertype_ll_gr);
        activityChoiceusertypeLlQy = (RelativeLayout) findViewById(R.id.activity_choiceusertype_ll_qy);
        activityChoiceusertypeImgGrSelect = (ImageView) findViewById(R.id.activity_choiceusertype_img_gr_select);
        activityChoiceusertypeImgQySelect = (ImageView) findViewById(R.id.activity_choiceusertype_img_qy_select);
        activityChoiceusertypeTvSubmit = (TextView) findViewById(R.id.activity_choiceusertype_tv_submit);
        activityChoiceusertypeLlGr.setOnClickListener(this);
        activityChoiceusertypeLlQy.setOnClickListener(this);
        activityChoiceusertypeTvSubmit.setOnClickListener(this);

        // Runs once here so the check marks match the default before any click.
        updateSelectStatus();
    }

    @Override
    public void initData() {
        setCurrentTitle(R.string.Select_user_type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choiceusertype;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_choiceusertype_ll_gr:
                isSelectCompany = false;
                updateSelectStatus();
                break;
            case R.id.activity_choiceusertype_ll_qy:
                isSelectCompany = true;
                updateSelectStatus();
                break;
            case R.id.activity_choiceusertype_tv_submit:
                submit();
                break;
        }
    }

    private void updateSelectStatus() {
        // Exactly one check mark is visible at a time. For example, when isSelectCompany is true,
        // the gr mark is GONE and the qy mark is VISIBLE.
        activityChoiceusertypeImgGrSelect.setVisibility(isSelectCompany ? View.GONE : View.VISIBLE);
        activityChoiceusertypeImgQySelect.setVisibility(isSelectCompany ? View.VISIBLE : View.GONE);
    }

    private void submit() {
        // The qy choice sends no request and does not finish this activity; it only opens the next
        // screen.
        if (isSelectCompany) {
            JumpUtil.gotoCompanyAuthActivity(ChoiceUserTypeActivity.this);
        } else {
            // Sends type "1" with two empty strings and a null for the remaining arguments.
            ApiMineActions.submitUserType("1", "", "", null, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    try {
                        CommonRequestResultBean result = new Gson().fromJson(info.result, CommonRequestResultBean.class);
                        // The null checks come before the comparison, which unboxes the status.
                        // Any status other than 1 leaves the screen open with no message.
                        if(result!=null && result.getStatus()!=null &&result.getStatus()==1){
                            ToastUtils.showShort(R.string.submit_success);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.SUBMIT_PERSON_USERTYPE));
                            ChoiceUserTypeActivity.this.finish();
                        }
                    } catch (Exception e) {

                    }
                }

                // Network failures are ignored in the same way; the screen stays open and shows
                // nothing.
                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        }
    }
}
