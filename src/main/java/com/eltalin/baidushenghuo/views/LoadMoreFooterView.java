/*
 * Footer for a pull-up-to-load refresh layout. The layout drives the IBottomView callbacks while
 * the user drags, and this view changes its text, rotates an arrow and switches to an animated
 * loading image. startAnim and reset toggle between the arrow and the loading image. The three
 * texts are loaded from resources in init and can be replaced through the setters.
 */
package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.GetTextUtil;
import com.eltalin.baidushenghuo.R;
import com.lcodecore.tkrefreshlayout.IBottomView;

public class LoadMoreFooterView extends FrameLayout implements IBottomView {


    private ImageView loadingView;
    private ImageView refreshArrow;
    private TextView refreshTextView;


    public LoadMoreFooterView(Context context) {
        this(context, null);

    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * All constructors end here. The string fields' initializers run after super and before init,
     * so the resource values set in init are the ones kept.
     */
    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
       init();
    }

    private String pullDownStr = "";    //上拉加载
    private String releaseRefreshStr = "";    //松开加载
    private String refreshingStr = "";    //加载中
    private void init() {

        pullDownStr = GetTextUtil.getResText(getContext(),R.string.Pull_Up_Load_Next_Category);
        releaseRefreshStr = GetTextUtil.getResText(getContext(),R.string.Release_Loading);
        refreshingStr = GetTextUtil.getResText(getContext(),R.string.loading);

        View  view = View.inflate(getContext(), R.layout.view_sinaheader, null);
        refreshArrow = view.findViewById(R.id.iv_arrow);
        refreshTextView = view.findViewById(R.id.tv);
        loadingView = view.findViewById(R.id.iv_loading);
        addView(view);
    }

    public void setArrowResource(int resId) {
        refreshArrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        refreshTextView.setTextColor(color);
    }

    /**
     * These setters only store the text; it appears at the next callback that sets the label.
     */
    public void setPullDownStr(String pullDownStr) {
        this.pullDownStr = pullDownStr;
    }

    public void setReleaseRefreshStr(String releaseRefreshStr) {
        this.releaseRefreshStr = releaseRefreshStr;
    }

    public void setRefreshingStr(String refreshingStr) {
        this.refreshingStr = refreshingStr;
    }



    /**
     * The text switches at fraction 1: below 1 it shows the pull text, above 1 the release text,
     * and at exactly 1 it stays as it was. The arrow turns 180 × fraction × headHeight /
     * maxHeadHeight degrees, so fraction 0.5 with heights 60 and 120 gives 180 × 0.25 = 45.
     */
    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight){
        if (fraction < 1f) {
            refreshTextView.setText(pullDownStr);
        }
        if (fraction > 1f) {
            refreshTextView.setText(releaseRefreshStr);
        }
        refreshArrow.setRotation(180 * (fraction * headHeight / maxHeadHeight));
    }

    /**
     * Only while fraction is under 1 does it restore the pull text and rotation, and bring back
     * the arrow if startAnim had hidden it. At 1 or above nothing changes.
     */
    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        if (fraction < 1f) {
            refreshTextView.setText(pullDownStr);

            refreshArrow.setRotation(180 * (fraction * headHeight / maxHeadHeight));

            if(refreshArrow.getVisibility() == GONE){
                refreshArrow.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        refreshTextView.setText(refreshingStr);
        refreshArrow.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        // The cast requires iv_loading in view_sinaheader to hold an AnimationDrawable; any other
        // drawable throws ClassCastException.
        AnimationDrawable an = (AnimationDrawable) loadingView.getDrawable();
        an.start();

    }

    @Override
    public void onFinish() {

    }

    /**
     * Shows the arrow and pull text again. The loading image is only hidden; its animation is not
     * stopped here.
     */
    @Override
    public void reset() {
        refreshArrow.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        refreshTextView.setText(pullDownStr);

    }

    @Override
    public View getView() {
        return this;
    }
}
