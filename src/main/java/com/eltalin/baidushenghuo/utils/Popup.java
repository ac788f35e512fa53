/*
 * Builds two kinds of dialog. popSOS shows an AlertDialog that displays verifyCode both as text
 * and as a QR code bitmap, and it keeps the dialog in a field so the close button can dismiss it.
 * The static showConfirmPopupWindow shows a full-screen PopupWindow with a title and sure/cancel
 * buttons, which dismiss the window and then report through ConfirmDialogCallBack.
 */
package com.eltalin.baidushenghuo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.QRCode.QRCode;
import com.eltalin.baidushenghuo.R;

public class Popup {

    /**
     * Only stores its arguments; nothing is inflated or shown until popSOS is called.
     */
    public Popup(Context context, String verifyCode) {
        this.context = context;
        this.verifyCode = verifyCode;
    }

    private Context context;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private String verifyCode = "";
    public void popSOS() {
        final LayoutInflater inflater = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View middleMessage = inflater.inflate(
                R.layout.popup, null);


        ViewHolder viewHolder = new ViewHolder(middleMessage);


        viewHolder.tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is assigned below, before show(), so it is already set by the
                // time a click can arrive.
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        // The custom view is set on the window after show(), once the AlertDialog has installed
        // its own layout, so it replaces that layout.
        dialog.show();
        // Clearing these flags lets the dialog window take focus and show the soft keyboard, which
        // SOFT_INPUT_STATE_VISIBLE then requests.
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        Window window = dialog.getWindow();
        window.setContentView(middleMessage);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        viewHolder.tv_code.setText(verifyCode);

        // The same verifyCode string that is shown as text is encoded into the QR image.
        Bitmap qrCodeBmp = QRCode
                .createQRCode(verifyCode);
        viewHolder.iv_qrcode.setImageBitmap(qrCodeBmp);

    }


    /**
     * Looks up the close button, code text and QR image of R.layout.popup once, so popSOS can wire
     * them up.
     */
    static class ViewHolder{

        TextView tv_close, tv_code;
        ImageView iv_qrcode;

        ViewHolder(View view){
            tv_close = (TextView) view.findViewById(R.id.tv_close);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            iv_qrcode = (ImageView) view.findViewById(R.id.iv_qrcode);
        }

    }


    public static void showConfirmPopupWindow(Context context, String sTitle, View rootView, final ConfirmDialogCallBack confirmDialogCallBack) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_dialog_goods_confirm_layout, null);
        // MATCH_PARENT in both dimensions plus focusable true makes the window cover the screen
        // and receive input.
        final PopupWindow confirmPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        confirmPopupWindow.setTouchable(true);
        confirmPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // A tap on the backdrop, outside the buttons that handle their own clicks, closes the
        // window without calling either callback method.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPopupWindow.dismiss();
            }
        });
        confirmPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to normal dispatch.
                return false;
            }
        });
        // This replaces the empty BitmapDrawable set above and gives the full-screen window the
        // black_50 color as its backdrop.
        confirmPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.black_50));

        TextView tvSure = (TextView) contentView.findViewById(R.id.tv_sure);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvTitle.setText(sTitle);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses the window first, so it is gone before the callback runs.
                confirmPopupWindow.dismiss();
                confirmDialogCallBack.onOk();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPopupWindow.dismiss();
                confirmDialogCallBack.onCancel();
            }
        });

        // rootView only supplies the window to attach to; CENTER with zero offsets and
        // MATCH_PARENT size fills the screen.
        confirmPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

    }

    /**
     * Receives the result of showConfirmPopupWindow: onOk for the sure button, onCancel for the
     * cancel button.
     */
    public interface ConfirmDialogCallBack {
        void onOk();

        void onCancel();
    }


}
