/*
 * Changes the user's operation password. initView wires the button to changePassword, which first
 * requires both the current and the new password to be non-empty. It then sends them with
 * ApiMineActions.changeOperaPassword. Status 1 shows a success toast and closes the screen; any
 * other reply shows the server's error, or a generic failure message if there is none.
 */
package com.eltalin.o2o.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class ChangeOperaPasswordActivity extends EgglaBaseActivity {
    private EditText etCurrentPassword;
    private EditText etNewPassword;
    private Button btnDo;


    @Override
    public void initView() {
        etCurrentPassword = (EditText) findViewById(R.id.et_currentPassword);
        etNewPassword = (EditText) findViewById(R.id.et_newPassword);
        btnDo = (Button) findViewById(R.id.btn_do);
        btnDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePassword();
            }
        });
    }

    private void changePassword() {
        String currentPassword = GetTextUtil.getTextViewText(etCurrentPassword);
        String newPassword = GetTextUtil.getTextViewText(etNewPassword);
        // The current password is checked first, so only one prompt shows even when both fields
        // are empty.
        if (ValidateUtil.isNull(currentPassword)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.PleaseCurrentPassword));
            return;
        }
        if (ValidateUtil.isNull(newPassword)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.PleaseNewPassword));
            return;
        }
        ApiMineActions.changeOperaPassword(currentPassword, newPassword, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                // The null check comes before unboxing the Integer status; subtracting 1 and
                // comparing with 0 is a test for status 1.
                if (bean != null && bean.getStatus() != null && bean.getStatus() - 1 == 0) {
                    ToastUtils.showShort(GetTextUtil.getResText(ChangeOperaPasswordActivity.this, com.eltalin.common.R.string.Successfully_modified));
                    finish();
                } else {
                    // The server's own error text is preferred, and ChangeFdil is used when the
                    // reply has none or could not be read.
                    if (bean != null && ValidateUtil.isNotNull(bean.getError())) {
                        ToastUtils.showShort(bean.getError());
                    } else {
                        ToastUtils.showShort(GetTextUtil.getResText(ChangeOperaPasswordActivity.this, R.string.ChangeFdil));
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure shows the same message as a rejected change.
                ToastUtils.showShort(GetTextUtil.getResText(ChangeOperaPasswordActivity.this, R.string.ChangeFdil));
            }
        });
    }

    @Override
    public void initData() {
        setCurrentTitle(GetTextUtil.getResText(this, R.string.ChangeOperaPassword));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changeoperapassword;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }
}
