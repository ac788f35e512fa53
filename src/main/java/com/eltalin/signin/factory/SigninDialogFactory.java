/*
 * Builds the sign-in module's four AlertDialogs, each inflated from its own layout. Each wires its
 * clickable views to one of the callback interfaces declared at the end of the class. Every dialog
 * is created but not shown, so the caller decides when to show it. Every callback receives that
 * dialog so the listener can dismiss it. A null listener turns every click in that dialog into a
 * no-op.
 */
package com.eltalin.signin.factory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.signin.R;
import com.eltalin.signin.bean.WeekSigninInfoBean;
import com.eltalin.signin.utils.SigninDataUtils;
import com.eltalin.signin.utils.SigninGetTextUtil;
import com.eltalin.signin.widget.dialogweeksignin.DialogWeekInfoSigninView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SigninDialogFactory {
    /**
     * Two-choice dialog: one text view forwards to onSelectEditor, the other to onSelectCopy.
     */
    public static Dialog createSelectDialog(Context context, final OnItemSelectListener onItemSelectListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.signin_dialog_select,null);
        TextView tvEditor = (TextView) dialogView.findViewById(R.id.signin_dialog_select_tv_editor);
        TextView tvCopy = (TextView) dialogView.findViewById(R.id.signin_dialog_select_tv_copy);
        builder.setView(dialogView);
        // The dialog is created before the listeners are attached so each anonymous handler can
        // capture it and hand it back.
        final AlertDialog alertDialog = builder.create();
        tvEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemSelectListener!=null){
                    onItemSelectListener.onSelectEditor(alertDialog);
                }
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemSelectListener!=null){
                    onItemSelectListener.onSelectCopy(alertDialog);
                }
            }
        });
        return alertDialog;
    }
    /**
     * The sign-in dialog shows the consecutive-day count and the week view, and offers sign-in,
     * draw and close actions.
     */
    public static Dialog createSigninDialog(Context context,final SigninCallBackListener signinCallBackListener, WeekSigninInfoBean weekSigninInfoBean){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.signin_dialog_signin,null);
        ImageView imgChouJiang = (ImageView) dialogView.findViewById(R.id.signin_dialog_signin_img_chouJiang);
        View viewClose = dialogView.findViewById(R.id.signin_dialog_signin_view_close);
        TextView tvSignDays = (TextView) dialogView.findViewById(R.id.signin_dialog_signin_tv_signdays);
        DialogWeekInfoSigninView dialogWeekInfoSigninView = (DialogWeekInfoSigninView) dialogView.findViewById(R.id.signin_dialog_signin_dwis);
        Button btSignin = (Button) dialogView.findViewById(R.id.signin_dialog_signin_bt_signin);
        // Today is formatted as yyyy-MM-dd so it can be compared as a string with each entry's
        // dateStr.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String todayTime = simpleDateFormat.format(date);
        List<WeekSigninInfoBean.DataBean> dataBeans = weekSigninInfoBean.getData();
        // An entry whose dateStr equals today and whose signStatus is "1" sets the button to the
        // already-signed-in text and disables it. When no entry matches, or its status is anything
        // else, the button keeps its layout text and stays enabled.
        for (WeekSigninInfoBean.DataBean dataBean:dataBeans){
            String tempDate = dataBean.getDateStr();
            if (todayTime.equals(tempDate)){
                String sign = dataBean.getSignStatus();
                if ("1".equals(sign)){
                    btSignin.setText(R.string.signin_dialog_already_signin);
                    btSignin.setEnabled(false);
                }
            }
        }
        // The number is concatenated with the day suffix string; a seriesDays of 5 shows as "5"
        // followed by that suffix.
        tvSignDays.setText(weekSigninInfoBean.getSeriesDays()+context.getResources().getString(R.string.signin_day));
        dialogWeekInfoSigninView.setDatas(weekSigninInfoBean);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        imgChouJiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signinCallBackListener!=null){
                    // The flag is read from storage at tap time, so a later putCanCJ takes effect
                    // without rebuilding the dialog. Any stored value other than "1" makes the tap
                    // do nothing.
                    if (SigninDataUtils.getCanCJ().equals("1")){
                        signinCallBackListener.onClickChouJiang(alertDialog);
                    }
                }
            }
        });
        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signinCallBackListener!=null){

                    signinCallBackListener.onClickClose(alertDialog);
                }
            }
        });
        btSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signinCallBackListener!=null){
                    signinCallBackListener.onClickSignin(alertDialog);
                }
            }
        });
        return alertDialog;
    }
    /**
     * Editor dialog: tapping OK passes the edit field's text, trimmed of surrounding whitespace,
     * to onEditFinsh.
     */
    public static Dialog createEditorDialog(Context context, final OnEditFinshListener onEditFinshListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.signin_dialog_editor,null);
        final EditText etShareText = (EditText) dialogView.findViewById(R.id.signin_dialog_editor_et_sharetext);
        TextView tvOk = (TextView) dialogView.findViewById(R.id.signin_dialog_editor_tv_ok);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditFinshListener!=null){

                    onEditFinshListener.onEditFinsh(alertDialog, SigninGetTextUtil.getText(etShareText));
                }
            }
        });
        return alertDialog;
    }
    /**
     * Shows the given bitmap and forwards taps on the share text to onShareImg. The caller owns
     * the bitmap.
     */
    public static Dialog createShareImgDialog(Context context, final ShareImgCallBackListener shareImgCallBackListener, Bitmap bitmap){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.signin_dialog_shareimg,null);
        ImageView imgQRCode = (ImageView) dialogView.findViewById(R.id.signin_dialog_shareimg_img);
        imgQRCode.setImageBitmap(bitmap);
        TextView tvShareImg = (TextView) dialogView.findViewById(R.id.signin_dialog_shareimg_tv);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        tvShareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareImgCallBackListener!=null){
                    shareImgCallBackListener.onShareImg(alertDialog);
                }
            }
        });
        return alertDialog;
    }
    /**
     * Callbacks for the select dialog, one per option.
     */
    public interface OnItemSelectListener{
         void onSelectEditor(Dialog dialog);
         void onSelectCopy(Dialog dialog);
    }
    /**
     * Receives the editor dialog and the trimmed text entered when OK was tapped.
     */
    public interface OnEditFinshListener{
        void onEditFinsh(Dialog dialog, String str);
    }
    /**
     * Called when the share text in the image dialog is tapped.
     */
    public interface ShareImgCallBackListener{
        void onShareImg(Dialog dialog);
    }
    /**
     * Callbacks for the sign-in dialog. onClickChouJiang is only invoked while the stored draw
     * flag is "1".
     */
    public interface SigninCallBackListener{
        void onClickSignin(Dialog dialog);
        void onClickChouJiang(Dialog dialog);
        void onClickClose(Dialog dialog);
    }
}
