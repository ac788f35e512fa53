/*
 * Displays one notice block, with a title, text and image, fetched once at construction with the
 * fixed argument "-51". The first entry of a response with status "1" fills the views through
 * setMZData, which callers can also use directly.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoMZBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class EasyInfoMZView extends FrameLayout {

    private TextView easyinfoViewReviewfooterTvMianzeTitle;
    private TextView easyinfoViewReviewfooterTvMianzeContent;
    private ImageView easyinfoViewReviewfooterImgMianze;
    private FrameLayout easyinfoViewReviewfooterLayoutMianze;

    public EasyInfoMZView(Context context) {
        this(context, null);
    }

    public EasyInfoMZView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyInfoMZView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.easyinfo_view_mz, this);
        initView();
        initData();
    }

    private void initData() {
        initMZData();
    }

    private void initMZData() {
        // Runs only once, from the constructor; with no refresh method, the content stays as first
        // loaded unless setMZData is called again.
        EasyInfoApiActions.getMZ(getContext(), "-51", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoMZBean eggplontMZBean = new Gson().fromJson(responseInfo.result, EasyInfoMZBean.class);
                // Status is compared as the string "1". Any other status, a null bean or an empty
                // data list leaves the block as it was laid out in XML.
                if (eggplontMZBean != null && "1".equals(eggplontMZBean.getStatus())) {
                    if (eggplontMZBean.getData() != null && eggplontMZBean.getData().size() > 0) {
                        EasyInfoMZBean.DataBean dataBean = eggplontMZBean.getData().get(0);
                        setMZData(dataBean);
                    }
                }
            }

            // Failures are ignored, so the block keeps its inflated state.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    private void initView() {
        easyinfoViewReviewfooterTvMianzeTitle = (TextView) findViewById(R.id.easyinfo_view_reviewfooter_tv_mianze_title);
        easyinfoViewReviewfooterTvMianzeContent = (TextView) findViewById(R.id.easyinfo_view_reviewfooter_tv_mianze_content);
        easyinfoViewReviewfooterImgMianze = (ImageView) findViewById(R.id.easyinfo_view_reviewfooter_img_mianze);
        easyinfoViewReviewfooterLayoutMianze = (FrameLayout) findViewById(R.id.easyinfo_view_reviewfooter_layout_mianze);
    }

    public void setMZData(EasyInfoMZBean.DataBean dataBean){
        if (dataBean != null) {
            // The name is wrapped in 【】 brackets, so a name Notice shows as 【Notice】.
            easyinfoViewReviewfooterTvMianzeTitle.setText("【" + dataBean.getName() + "】");
            easyinfoViewReviewfooterTvMianzeContent.setText(dataBean.getNote());
            // If the image fails to load, Glide shows easyinfo_icon_photo instead.
            Glide.with(getContext()).load(dataBean.getPlaceholder()).error(R.drawable.easyinfo_icon_photo).into(easyinfoViewReviewfooterImgMianze);
            easyinfoViewReviewfooterLayoutMianze.setVisibility(VISIBLE);
        } else {
            // A null entry hides the inner layout rather than this view, so the outer frame stays
            // in place.
            easyinfoViewReviewfooterLayoutMianze.setVisibility(GONE);
        }
    }

}
