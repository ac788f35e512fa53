/*
 * Shows a dark-themed version-update dialog built from a custom layout, and lets callers change it
 * after it opens. Each show overload inflates the layout chosen by getLayoutRes, fills a fresh
 * ViewHolder and creates the AlertDialog. Only after show() does it replace the window content
 * with the inflated view. The six-argument overload adds confirm and cancel buttons that report to
 * a VersionCallBackInterface and turn the dialog into a progress view. Every show overwrites the
 * dialog and holder fields, so hide and setProgress act on the most recent dialog, and setProgress
 * needs a show to have run first.
 */
package com.common.CheckVersionV2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import citcon.sdk.R;

import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.GetTextUtil;
import com.eltalin.baidushenghuo.views.ProgressBarView;

/**
 * 弹窗
 */
public class PopWindowCheck {
    private AlertDialog dialog;
    private Context context;
    private AlertDialog.Builder builder;
    private ViewHolder holder;
    /**
     * Set to false on the first confirm tap, so doSure fires at most once per instance; no shown
     * method sets it back to true.
     */
    private boolean isClickable = true;
    /**
     * Written by the six-argument show and read by the close button's listener when it is tapped,
     * so it reflects the latest call.
     */
    private boolean canCancel = false;

    public PopWindowCheck(Context context) {
        this.context = context;
    }

    public void show(String title, String content) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // A local builder is used here, so the builder field is left unchanged. The layout is not
        // passed to the builder; it is set on the window further down.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        View view = inflater.inflate(getLayoutRes(), null);

        holder = new ViewHolder();
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.ll_note = view.findViewById(com.eltalin.soudian.R.id.ll_note);
        holder.txt_content = (TextView) view.findViewById(com.eltalin.soudian.R.id.txt_content);
        holder.tv_close = view.findViewById(com.eltalin.soudian.R.id.tv_close);
        holder.mProgress = view.findViewById(com.eltalin.soudian.R.id.mProgress);
        holder.ll_progress = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_progress);
        holder.tvBackgrounddownload = view.findViewById(com.eltalin.soudian.R.id.tv_backgrounddownload);
        holder.llBackgrounddownload = view.findViewById(com.eltalin.soudian.R.id.ll_backgrounddownload);
        holder.title.setText(title);

        // Null or empty content falls back to the fixed default message.
        if (!TextUtils.isEmpty(content)) {
            holder.txt_content.setText(content);
        } else {
            holder.txt_content.setText("我们已经准备好了更流畅更稳定的版本，立即更新体验吧！");
        }

        dialog = builder.create();
        dialog.show();
        // Clearing these two flags lets the dialog window take focus and work with the input
        // method, and the soft input mode asks for the keyboard to be shown. Here this always
        // happens, while the other overloads do it only when adjustSoftInput is true.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        Window window = dialog.getWindow();
        // The custom view replaces the window content after show(). The no-argument ColorDrawable
        // is transparent, so the theme's dialog frame is not drawn behind the layout.
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable());

        holder.tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * @param title              弹窗标题
     * @param content            弹窗内容
     * @param adjustSoftInput    是否清除焦点限制并显示软键盘
     * @param callBackInterface 回调接口
     */
    public void show(String title, String content, boolean adjustSoftInput, VersionCallBackInterface callBackInterface) {
        LayoutInflater inflater = LayoutInflater.from(context);

        builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        View view = inflater.inflate(getLayoutRes(), null);

        holder = new ViewHolder();
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.txt_content = (TextView) view.findViewById(com.eltalin.soudian.R.id.txt_content);
        holder.tv_close = view.findViewById(com.eltalin.soudian.R.id.tv_close);
        holder.ll_note = view.findViewById(com.eltalin.soudian.R.id.ll_note);
        holder.mProgress = view.findViewById(com.eltalin.soudian.R.id.mProgress);
        holder.ll_progress = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_progress);
        holder.tvBackgrounddownload = view.findViewById(com.eltalin.soudian.R.id.tv_backgrounddownload);
        holder.llBackgrounddownload = view.findViewById(com.eltalin.soudian.R.id.ll_backgrounddownload);
        // The title is the given text followed by the version_lease_download string.
        holder.title.setText(title + context.getResources().getString(com.eltalin.soudian.R.string.version_lease_download));

        if (!TextUtils.isEmpty(content)) {
            holder.txt_content.setText(content);
        } else {
            holder.txt_content.setText("我们已经准备好了更流畅更稳定的版本，立即更新体验吧！");
        }

        dialog = builder.create();
        dialog.show();
        if (adjustSoftInput) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable());

        holder.tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }

    private int getLayoutRes() {
        // Only an exact value of "1" in the useNewPopWindowCheck string resource selects the new
        // layout; any other value, such as "01" or "true", gives the original layout.
        if (context.getResources().getString(com.eltalin.soudian.R.string.useNewPopWindowCheck).equals("1")) {
            return com.eltalin.soudian.R.layout.pop_window_check_new;
        } else {
            return com.eltalin.soudian.R.layout.pop_window_check;
        }
    }

    /**
     * @param title              弹窗标题
     * @param content            弹窗内容
     * @param adjustSoftInput    是否清除焦点限制并显示软键盘
     * @param showButtons        是否显示按钮
     * @param callBackInterface 回调接口
     */
    public void show(String title, String content, boolean adjustSoftInput, boolean showButtons,
                     boolean canCancel, VersionCallBackInterface callBackInterface) {
        this.canCancel = canCancel;

        LayoutInflater inflater = LayoutInflater.from(context);

        builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        View view = inflater.inflate(getLayoutRes(), null);

        holder = new ViewHolder();
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.txt_content = (TextView) view.findViewById(com.eltalin.soudian.R.id.txt_content);
        holder.tv_close = view.findViewById(com.eltalin.soudian.R.id.tv_close);
        holder.mProgress = view.findViewById(com.eltalin.soudian.R.id.mProgress);
        holder.ll_progress = (LinearLayout) view.findViewById(com.eltalin.soudian.R.id.ll_progress);
        holder.tvBackgrounddownload = view.findViewById(com.eltalin.soudian.R.id.tv_backgrounddownload);
        holder.ll_btn = view.findViewById(com.eltalin.soudian.R.id.ll_btn);
        holder.ll_note = view.findViewById(com.eltalin.soudian.R.id.ll_note);
        holder.tv_cancel = view.findViewById(com.eltalin.soudian.R.id.tv_cancel);
        holder.tv_sure = view.findViewById(com.eltalin.soudian.R.id.tv_sure);
        holder.tv_version = view.findViewById(com.eltalin.soudian.R.id.tv_version);
        holder.llBackgrounddownload = view.findViewById(com.eltalin.soudian.R.id.ll_backgrounddownload);

        // For a title of 2.1.0, the version label reads V2.1.0 and the title reads 2.1.0 followed
        // by the version_lease_download text.
        holder.tv_version.setText("V" + title);
        holder.title.setText(title + context.getResources().getString(com.eltalin.soudian.R.string.version_lease_download));

        if (!TextUtils.isEmpty(content)) {
            holder.txt_content.setText(content);
        } else {
            holder.txt_content.setText("我们已经准备好了更流畅更稳定的版本，立即更新体验吧！");
        }

        // Cancelable is set on the builder before create(), so a dialog that cannot be cancelled
        // ignores the back key and closes only through its buttons or hide().
        builder.setCancelable(this.canCancel);
        dialog = builder.create();
        dialog.show();
        if (adjustSoftInput) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable());

        holder.tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the dialog cannot be cancelled, the close button does nothing; when it can,
                // doCancel runs before the dialog is dismissed.
                if (PopWindowCheck.this.canCancel) {
                    callBackInterface.doCancel();
                    dialog.dismiss();
                }
            }
        });

        if (showButtons) {
            holder.ll_btn.setVisibility(View.VISIBLE);
            // The cancel button is made visible here only for a cancelable dialog, but the confirm
            // tap below shows it in every case.
            if (this.canCancel) {
                holder.tv_cancel.setVisibility(View.VISIBLE);
            }
            holder.tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A confirm tap calls doSure and then switches the dialog to an updating
                    // state: new title and message, progress area shown, confirm button disabled
                    // and removed, and the cancel button plus any background-download views shown.
                    if (isClickable) {
                        callBackInterface.doSure();
                        holder.title.setText(context.getResources().getString(com.eltalin.soudian.R.string.Updating));
                        holder.txt_content.setText(context.getResources().getString(com.eltalin.soudian.R.string.Updating_please_wait));
                        holder.tv_sure.setEnabled(false);
                        holder.ll_progress.setVisibility(View.VISIBLE); //显示进度条
                        isClickable = false;
                        holder.tv_sure.setVisibility(View.GONE);
                        holder.tv_cancel.setVisibility(View.VISIBLE);
                        // These views may be missing from the inflated layout, in which case
                        // findViewById returned null; hence the checks.
                        if (holder.llBackgrounddownload != null)
                            holder.llBackgrounddownload.setVisibility(View.VISIBLE);
                        if (holder.tvBackgrounddownload != null)
                            holder.tvBackgrounddownload.setVisibility(View.VISIBLE);
                    }
                }
            });

            holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBackInterface.doCancel();
                    dialog.dismiss();
                }
            });
            if (holder.tvBackgrounddownload != null) {
                holder.tvBackgrounddownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping background download only closes the dialog and shows a toast; no
                        // callback method is called.
                        dialog.dismiss();
                        // With a context, the text is resolved through GetTextUtil; without one,
                        // the resource id is passed straight to ToastUtils.
                        if (context != null)
                            ToastUtils.showShort(GetTextUtil.getResText(context, com.eltalin.soudian.R.string.ChangeBackgroundUpdate));
                        else
                            ToastUtils.showShort(com.eltalin.soudian.R.string.ChangeBackgroundUpdate);
                    }
                });
            }
        }

    }

    public void hide() {
        // Does nothing if no show has run yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setProgress(int progress) {
        // Needs an earlier show, since holder is assigned only there; the value is passed
        // unchanged to the progress bar.
        holder.mProgress.setProgress(progress);
    }

    /**
     * Holds the views looked up by the latest show. A field stays null when that overload does not
     * look it up (ll_btn, tv_cancel, tv_sure and tv_version are set only by the six-argument show)
     * or when the layout lacks the view.
     */
    static class ViewHolder {
        private TextView title;
        private TextView txt_content;
        private ViewGroup ll_btn;
        private LinearLayout ll_note;
        private TextView tv_close;
        private TextView tv_cancel;
        private TextView tv_sure;
        private TextView tv_version;
        private ProgressBarView mProgress;
        private LinearLayout ll_progress;
        private TextView tvBackgrounddownload;
        private LinearLayout llBackgrounddownload;
    }
}
