/*
 * Shows a dark AlertDialog for entering a verification code and a new password, then passes both,
 * with the given username, to OnConfirmClickListener.sureonClick. The dialog is built the same way
 * as the location popup: inflate, create, show, then set the inflated view as window content.
 * isShowLocationPop is set on the first call and never cleared here, so an instance shows the
 * dialog once; dismiss closes it from outside.
 */
package com.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.soudian.R;

public  class ModifyPasswordPopWindow {
    private Context context;
    private AlertDialog.Builder builder;
    private boolean isShowLocationPop = false;
    private ModifyPasswordPopWindow.OnConfirmClickListener onConfirmClickListener;
    private ModifyPasswordPopWindow.ViewHolder holder;
    private AlertDialog dialog;

    public ModifyPasswordPopWindow(Context context) {
        this.context = context;
    }

    public void setOnPopConfirmListener(ModifyPasswordPopWindow.OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }


    public void showModifyPasswordPopWindow(final String username) {

        if (isShowLocationPop) return;
        isShowLocationPop = true;

        LayoutInflater factory = LayoutInflater.from(context);
        builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        View view = factory.inflate(R.layout.pop_modify_password, null);
        holder = new ModifyPasswordPopWindow.ViewHolder();
        holder.tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        holder.tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        holder.edit_userpassword=(EditText)view.findViewById(R.id.edit_userpassword);
        holder.edit_code = (EditText)view.findViewById(R.id.edit_code);
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//可以弹出软键盘
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);//显示软件盘
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable());
        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog only when a listener is set, and the listener is not
                // called.
                if (onConfirmClickListener != null) {
                    dialog.dismiss();
                }
            }
        });

        holder.tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is checked before the password, so with both empty only the
                // verification-code toast appears. After either toast the dialog stays open for
                // correction.
                if (TextUtils.isEmpty(holder.edit_code.getText())){
                    ToastUtil.showToast(context, com.eltalin.common.R.string.Verification_Code);
                }else if (TextUtils.isEmpty(holder.edit_userpassword.getText())){
                    ToastUtil.showToast(context, com.eltalin.common.R.string.Password_login);
                }

                else {
                    // Without a listener, valid input is ignored and the dialog stays open.
                    if (onConfirmClickListener != null) {

                        // username fills the mobile parameter, and both fields are sent untrimmed.
                        onConfirmClickListener.sureonClick(username,holder.edit_code.getText().toString(),holder.edit_userpassword.getText().toString());
                        dialog.dismiss();
                    }
                }

            }
        });


    }

    public void dismiss() {
        // Does nothing before the first show, since dialog is assigned only there.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    static class ViewHolder {
        private TextView tv_ok, tv_cancel;
        private EditText edit_userpassword,edit_code;
    }


    public interface OnConfirmClickListener {


        void sureonClick(String mobile, String verifyCode,String password);

    }
}
