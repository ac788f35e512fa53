// Replacement written for this project: the options picker, a dialog per level listing the options; OK on the last level reports the chosen indices.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private List<T> options1Items = new ArrayList<>();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private final int[] selected = new int[3];
    private int initialOption1;

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items == null ? new ArrayList<T>() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    /** The first-level option checked when the picker opens. */
    public void setSelectOptions(int option1) {
        initialOption1 = option1;
    }

    public void show() {
        selected[0] = initialOption1;
        selected[1] = selected[2] = 0;
        showLevel(0);
    }

    /** The items of a level under the choices made on the levels above it; null when the level is absent. */
    private List<T> itemsOf(int level) {
        if (level == 0) {
            return options1Items;
        }
        if (level == 1) {
            return options2Items != null && selected[0] < options2Items.size() ? options2Items.get(selected[0]) : null;
        }
        if (options3Items == null || selected[0] >= options3Items.size()) {
            return null;
        }
        List<List<T>> third = options3Items.get(selected[0]);
        return third != null && selected[1] < third.size() ? third.get(selected[1]) : null;
    }

    /**
     * Unlike the library, which shows the levels as side-by-side wheels in one picker, this stub
     * opens a single-choice AlertDialog per level; OK on a level whose next level has items opens
     * that level, otherwise it reports the three indices to the listener, and Cancel at any level
     * reports nothing.
     */
    private void showLevel(final int level) {
        List<T> items = itemsOf(level);
        List<String> labels = new ArrayList<>();
        for (T item : items) {
            labels.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(options.context,
                android.R.layout.simple_list_item_single_choice, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize);
                // Here textColorCenter colors the text of every row, while the library applies it
                // only to the item in the centre of the wheel.
                if (options.textColorCenter != null) {
                    view.setTextColor(options.textColorCenter);
                }
                return view;
            }
        };
        final AlertDialog dialog = new AlertDialog.Builder(options.context)
                .setTitle(options.titleText)
                .setSingleChoiceItems(adapter, selected[level], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selected[level] = which;
                    }
                })
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                final ListView list = dialog.getListView();
                if (options.dividerColor != null) {
                    list.setDivider(new ColorDrawable(options.dividerColor));
                    list.setDividerHeight(1);
                }
                if (options.submitColor != null) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(options.submitColor);
                }
                if (options.cancelColor != null) {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(options.cancelColor);
                }
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        List<T> next = level < 2 ? itemsOf(level + 1) : null;
                        if (next != null && !next.isEmpty()) {
                            showLevel(level + 1);
                        } else if (options.listener != null) {
                            options.listener.onOptionsSelect(selected[0], selected[1], selected[2], list);
                        }
                    }
                });
            }
        });
        dialog.show();
    }
}
