/*
 * Renders each FiltrateBean group as a vertical row holding its type name and then a wrapping
 * layout of tappable text chips, one per child option. Selection state lives on the option objects
 * themselves in isSelected. The constructor copies the given id set onto those flags once, chip
 * taps flip them in place, and the caller reads the groups back to collect the choices. The id set
 * is held by reference, so clearSelectedIds empties the caller's set as well.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.views.WarpLinearLayout;

import java.util.HashSet;
import java.util.List;

/**
 * The groups of the shop filter popup: a title and the group's options as chips. Tapping a chip
 * turns its option on or off. Options whose ids were chosen last time start on.
 */
public class FlowPopListViewAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<FiltrateBean> groups;
    private final HashSet<Integer> selectedIds;

    public FlowPopListViewAdapter(Activity activity, List<FiltrateBean> groups, HashSet<Integer> selectedIds) {
        this.activity = activity;
        this.groups = groups;
        this.selectedIds = selectedIds;
        // A null set restores nothing, and null groups or null option lists are skipped. Flags are
        // only set true here and never cleared, so options already marked on the shared beans stay
        // on.
        if (selectedIds != null) {
            for (FiltrateBean group : groups) {
                if (group != null && group.getChildren() != null) {
                    for (FiltrateBean.Children option : group.getChildren()) {
                        if (selectedIds.contains(option.id)) {
                            option.isSelected = true;
                        }
                    }
                }
            }
        }
    }

    /** Forgets the options restored from last time, so a reset stays cleared. */
    public void clearSelectedIds() {
        // Clears only the id set. isSelected flags already copied onto the options are left as
        // they are.
        if (selectedIds != null) {
            selectedIds.clear();
        }
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public FiltrateBean getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int dp(int value) {
        // Converts dp to pixels using the display density, rounded to the nearest pixel. At
        // density 2.0, dp(12) gives 24; at 1.5, dp(5) gives 7.5, which rounds to 8.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a fresh row on every call and ignores convertView. Each chip's click listener is
        // therefore bound to the current option object, and no state carries over from a recycled
        // row.
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(dp(12), dp(8), dp(12), dp(8));
        TextView title = new TextView(activity);
        title.setText(groups.get(position).getTypeName());
        row.addView(title);
        WarpLinearLayout chips = new WarpLinearLayout(activity);
        List<FiltrateBean.Children> options = groups.get(position).getChildren();
        if (options != null) {
            for (final FiltrateBean.Children option : options) {
                final TextView chip = new TextView(activity);
                chip.setText(option.name);
                chip.setGravity(Gravity.CENTER);
                chip.setPadding(dp(10), dp(5), dp(10), dp(5));
                showState(chip, option.isSelected);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag on the shared bean and repaints only this chip. The list
                        // is not notified, because no other row depends on this chip.
                        option.isSelected = !option.isSelected;
                        showState(chip, option.isSelected);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, dp(6), dp(8), 0);
                chips.addView(chip, params);
            }
        }
        row.addView(chips);
        return row;
    }

    private static void showState(TextView chip, boolean selected) {
        chip.setSelected(selected);
        // A background resource of 0 removes the border, so a chip that is turned off loses its
        // frame.
        chip.setBackgroundResource(selected ? R.drawable.shape_border_orgae_ff663 : 0);
        chip.setTextColor(selected ? Color.parseColor("#FF6633") : Color.parseColor("#333333"));
    }
}
