/*
 * Shows a dialog with a single wheel listing values, starting at the entry equal to defStr, under
 * a title. Confirm writes the chosen text into textView and posts an EDITSEX event. Cancel only
 * closes the dialog. The context must be an Activity, because the wheel's scroll callback casts it
 * to post back to the UI thread. The chosen value passes from that callback to the confirm handler
 * through a shared one-element array.
 */
package com.common.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class WheelViewDialog {


    public static void show(final Context context, final TextView textView, String defStr, final String name, final ArrayList<String> values) {
        // A one-element array lets the inner classes write the choice. It holds the wheel's start
        // item and changes when the wheel finishes a scroll.
        final String[] select = {""};
        // Picks the start index: the last entry equal to defStr wins, and no match leaves index 0.
        // A null defStr throws on equals unless values is empty.
        int default_ = 0;
        for (int i = 0; i < values.size(); i++) {
            String txt = values.get(i);
            if (defStr.equals(txt)) default_ = i;
        }
        LayoutInflater flater = LayoutInflater.from(context);
        final Dialog dialog = new Dialog(context, R.style.todoDialogTheme);
        View contentView = flater.inflate(R.layout.view_single_wheel, null, false);
        dialog.setContentView(contentView);
        ((TextView) contentView.findViewById(com.eltalin.common.R.id.tv_title)).setText(name);
        TextView tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        final WheelView wheel_data = (WheelView) contentView.findViewById(R.id.wheel_data);
        wheel_data.setData(values);
        wheel_data.setDefault(default_);
        // With an empty list the choice stays the empty string.
        if (!values.isEmpty()) select[0] = values.get(default_);
        wheel_data.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(final int id, String text) {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Ids outside the list are ignored, so the choice made before them stays.
                        if (id < 0 || id >= values.size()) return;
                        select[0] = values.get(id);
                    }
                });
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When there was no default and no choice was recorded, the first value is
                    // used. Any exception here, such as get(0) on an empty list, is swallowed so
                    // the dialog still closes.
                    if (TextUtils.isEmpty(defStr) && TextUtils.isEmpty(select[0])) {
                        textView.setText(values.get(0));
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EDITSEX, "" + values.get(0)));
                    } else {
                        textView.setText(select[0]);
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EDITSEX, select[0]));
                    }
                } catch (Exception e) {
                }
                dialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog sits at the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }


}
