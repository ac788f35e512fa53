/*
 * Pull-down header for the refresh layout. The constructor loads the three prompt strings and
 * inflates a layout holding an arrow, a prompt text and a loading image, and the layout then
 * drives it through the IHeaderView callbacks. While the user pulls, the prompt switches at
 * fraction 1 and the arrow turns with the pull. startAnim swaps the arrow for the loading image,
 * and reset brings back the arrow and the first prompt. The three child views are looked up once
 * here and reused by every callback.
 */
package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.GetTextUtil;
import com.eltalin.baidushenghuo.R;
import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * Pull-down header of the refresh layout, the counterpart of LoadMoreFooterView on the same
 * view_sinaheader layout: pulling down loads the previous category.
 */
public class RefreshHeaderView extends FrameLayout implements IHeaderView {

    private ImageView loadingView;
    private ImageView refreshArrow;
    private TextView refreshTextView;
    private String pullDownStr = "";
    private String releaseRefreshStr = "";
    private String refreshingStr = "";

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pullDownStr = GetTextUtil.getResText(getContext(), R.string.Pull_Down_Load_Last_Category);
        releaseRefreshStr = GetTextUtil.getResText(getContext(), R.string.Release_Loading);
        refreshingStr = GetTextUtil.getResText(getContext(), R.string.loading);
        View view = View.inflate(getContext(), R.layout.view_sinaheader, null);
        refreshArrow = view.findViewById(R.id.iv_arrow);
        refreshTextView = view.findViewById(R.id.tv);
        loadingView = view.findViewById(R.id.iv_loading);
        addView(view);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // A fraction of 1 or more means the pull has passed the refresh threshold, so the prompt
        // switches to the release text.
        refreshTextView.setText(fraction < 1f ? pullDownStr : releaseRefreshStr);
        // The turn scales with fraction and with headHeight over maxHeadHeight: fraction 0.5 with
        // a head of 100 out of a maximum of 200 gives 180 * 0.25 = 45 degrees.
        refreshArrow.setRotation(180 * (fraction * headHeight / maxHeadHeight));
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // At fraction 1 or more the release leads to a refresh, so the header is left as it is;
        // below that, the text and arrow follow the header back up.
        if (fraction < 1f) {
            refreshTextView.setText(pullDownStr);
            refreshArrow.setRotation(180 * (fraction * headHeight / maxHeadHeight));
            // The arrow is restored only if startAnim had hidden it, so ordinary pull-backs leave
            // visibility alone.
            if (refreshArrow.getVisibility() == GONE) {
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
        Drawable drawable = loadingView.getDrawable();
        // Only an AnimationDrawable is started; any other drawable is simply shown as a still
        // image.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void reset() {
        // Returns the header to its idle look after a refresh, so the next pull starts from the
        // arrow and the pull-down prompt.
        refreshArrow.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        refreshTextView.setText(pullDownStr);
    }
}
