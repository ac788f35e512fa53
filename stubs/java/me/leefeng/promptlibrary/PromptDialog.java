// Replacement written for this project: shows a loading box or a warning with buttons over an activity.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {
    private final Activity activity;
    private Dialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(String text) {
        dismiss();
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(activity));
        TextView message = new TextView(activity);
        message.setPadding(pad, 0, 0, 0);
        message.setText(text);
        content.addView(message);
        dialog = new AlertDialog.Builder(activity).setView(content).setCancelable(false).create();
        dialog.show();
    }

    /** One button shows as the positive one; with two, the first is the negative and the last the positive. */
    public void showWarnAlert(String text, final PromptButton... buttons) {
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(text);
        for (int i = 0; i < buttons.length; i++) {
            final PromptButton button = buttons[i];
            DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    dismiss();
                    if (button.listener != null) {
                        button.listener.onClick(button);
                    }
                }
            };
            if (i == buttons.length - 1) {
                builder.setPositiveButton(button.text, click);
            } else if (i == 0) {
                builder.setNegativeButton(button.text, click);
            } else {
                builder.setNeutralButton(button.text, click);
            }
        }
        dialog = builder.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
