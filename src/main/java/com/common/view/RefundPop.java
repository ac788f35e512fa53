/*
 * Shows a dialog with one text field and confirm and cancel buttons, and hands the trimmed text to
 * a registered listener. Each call to show() inflates new views, fills a fresh ViewHolder and
 * creates a new AlertDialog, replacing the ones from the call before. The listener should be set
 * before the user presses confirm, because confirm reads the field at click time.
 */
package com.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.eltalin.soudian.R;

public class RefundPop {
    private Context context;
    private ViewHolder holder;

    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    /**
     * Receives the trimmed input. While it is null, confirm only shows the toast and leaves the
     * dialog open.
     */
    private RefundPop.OnConfirmClickListener onConfirmClickListener;

    public void setOnPopConfirmListener(RefundPop.OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        public void onClick(String phone);
    }

    public RefundPop(Context context) {
        this.context = context;
    }

    public void show() {
        LayoutInflater from = LayoutInflater.from(this.context);
        this.builder = new AlertDialog.Builder(this.context, 4);
        View view = from.inflate(R.layout.item_dialog_sign_out, null);
        this.holder = new RefundPop.ViewHolder();
        this.holder.tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        this.holder.tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        this.holder.et_name = (EditText) view.findViewById(R.id.et_name);
        // The dialog is created and shown before its window gets the content, because getWindow()
        // returns the window that setContentView then fills with the inflated layout in place of
        // the builder's own.
        this.dialog = this.builder.create();
        this.dialog.show();
        this.dialog.getWindow().clearFlags(131080);
        this.dialog.getWindow().setSoftInputMode(4);
        Window window = this.dialog.getWindow();
        window.setContentView(view);
        // A ColorDrawable built with no color replaces the window's default frame, so only the
        // inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable());

        this.holder.tv_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String name = RefundPop.this.holder.et_name.getText().toString().trim();
                // Input that is empty or only whitespace, or a missing listener, keeps the dialog
                // open and shows the refund-reason toast instead.
                if (RefundPop.this.onConfirmClickListener != null && !TextUtils.isEmpty(name)) {
                    RefundPop.this.onConfirmClickListener.onClick(name);
                    RefundPop.this.dialog.dismiss();
                } else {
                    ToastUtils.showShort(R.string.RefundReason);
                }

            }
        });
        this.holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RefundPop.this.dialog.dismiss();
            }
        });
    }

    /**
     * Holds the views looked up in show() so the click handlers can reach them.
     */
    static class ViewHolder {
        private TextView tv_sure, tv_cancel;
        private EditText et_name;
    }
}
