/*
 * Lets the user pick a tip rate from three preset labels or type a custom percentage, and reports
 * the rate as a fraction to a single OnChoiceListener. Tapping a preset marks it selected and
 * reports 0.05, 0.1 or 0.2. Each edit in the custom field reports the typed number divided by 100.
 * Touching the field clears the preset selection and reports its current text the same way. Empty
 * or unparsable text reports 0.0.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.utils.GetTextUtil;
import com.eltalin.soudian.R;

public class TipChoiceView extends FrameLayout implements View.OnClickListener{

    /**
     * May be null; every report checks it first, so choices made before a listener is set are
     * dropped.
     */
    private OnChoiceListener onChoiceListener;

    public OnChoiceListener getOnChoiceListener() {
        return onChoiceListener;
    }

    public void setOnChoiceListener(OnChoiceListener onChoiceListener) {
        this.onChoiceListener = onChoiceListener;
    }

    public interface OnChoiceListener{
        void onChoice(Double rote);
    }


    public TipChoiceView(Context context) {
        this(context, null);
    }

    public TipChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view, so the lookups in initView resolve its children.
        View.inflate(context, R.layout.view_tip, this);
        initView();
        // Must follow initView, because the label fields are null until initView assigns them.
        initListener();
    }

    private void initListener() {
        // Each preset label routes its taps to this view's onClick.
        tvRateone.setOnClickListener(this);
        tvRatetwo.setOnClickListener(this);
        tvRatethree.setOnClickListener(this);
    }

    /**
     * Assigned in initView from the inflated layout. They stay null before that call.
     */
    private TextView tvRateone;
    private TextView tvRatetwo;
    private TextView tvRatethree;
    private EditText etCustom;

    private void initView() {
        tvRateone = (TextView) findViewById(R.id.tv_rateone);
        tvRatetwo = (TextView) findViewById(R.id.tv_ratetwo);
        tvRatethree = (TextView) findViewById(R.id.tv_ratethree);
        etCustom = (EditText) findViewById(R.id.et_custom);
        etCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // custom input is a percentage; unparsable input counts as 0
                String textViewText = s.toString();
                Double acount = 0.0;
                try {
                    // Example: typing "15" reports 0.15, and "7.5" reports 0.075.
                    acount = Double.valueOf(textViewText) / 100;
                } catch (Exception e) {
                }
                if (onChoiceListener != null) {
                    onChoiceListener.onChoice(acount);
                }

            }
        });
        etCustom.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field deselects every preset, so no label stays marked while a
                // custom rate is in use.
                tvRateone.setSelected(false);
                tvRatetwo.setSelected(false);
                tvRatethree.setSelected(false);

                // Reads the field's current text, so "8" reports 0.08.
                String textViewText = GetTextUtil.getTextViewText(etCustom);
                Double acount = 0.0;
                try {
                    // This runs for every touch event, such as down and up, so one tap can report
                    // the same rate more than once.
                    acount = Double.valueOf(textViewText) / 100;
                } catch (Exception e) {
                }

                if (onChoiceListener != null) {
                    onChoiceListener.onChoice(acount);
                }
                // Returning false lets the EditText still handle the touch, so focus and the
                // cursor work normally.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_rateone:
                // All three states are set explicitly, so exactly one preset is marked after any
                // tap.
                tvRateone.setSelected(true);
                tvRatetwo.setSelected(false);
                tvRatethree.setSelected(false);

                if (onChoiceListener != null) {
                    // Reported as a fraction, matching the custom field, where 5 becomes 0.05.
                    onChoiceListener.onChoice(0.05);
                }
                break;
            case R.id.tv_ratetwo:
                tvRateone.setSelected(false);
                // Only the second preset ends up selected, whatever was marked before.
                tvRatetwo.setSelected(true);
                tvRatethree.setSelected(false);

                if (onChoiceListener != null) {
                    // The fraction for a tap on the second preset.
                    onChoiceListener.onChoice(0.1);
                }

                break;
            case R.id.tv_ratethree:
                tvRateone.setSelected(false);
                // Only the third preset ends up selected.
                tvRatetwo.setSelected(false);
                tvRatethree.setSelected(true);

                if (onChoiceListener != null) {
                    // The fraction for a tap on the third preset.
                    onChoiceListener.onChoice(0.2);
                }
                break;
            case R.id.et_custom:
                // Clears all preset selections, as the touch handler does.
                tvRateone.setSelected(false);
                tvRatetwo.setSelected(false);
                tvRatethree.setSelected(false);

                String textViewText = GetTextUtil.getTextViewText(etCustom);
                Double acount = 0.0;
                try {
                    acount = Double.valueOf(textViewText);
                } catch (Exception e) {
                }

                if (onChoiceListener != null) {
                    onChoiceListener.onChoice(acount);
                }

                break;
        }


    }
}
