/*
 * Shows a support banner whose image, text and click target come from a server response requested
 * once during construction. The constructor inflates the layout and finds the image and text
 * views, then starts the request. The callback parses the JSON into AboutAsBean and either fills
 * the views or hides the whole widget. The parsed text and URL are kept in fields, so a later
 * click can open the URL in a web view titled with that text.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class TechnicalSupportView extends FrameLayout implements View.OnClickListener {
    private ImageView imgSupport;
    private TextView tvSupport;
    private String msgTechnicalSupport, msgUrl;

    public TechnicalSupportView(Context context) {
        this(context, null);
    }

    public TechnicalSupportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TechnicalSupportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout, so findViewById works right after.
        View.inflate(context, R.layout.view_technicalsupport, this);
        imgSupport = (ImageView) findViewById(R.id.img_support);
        tvSupport = (TextView) findViewById(R.id.tv_support);
        // The request starts during construction, and visibility is decided only when the callback
        // returns.
        initDatas();
    }

    private void initDatas() {
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("技术支持",responseInfo.result);
                AboutAsBean aboutAsBean;
                try {
                    aboutAsBean = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
                } catch (JsonParseException ex) {
                    setVisibility(GONE);
                    return;
                }
                // The banner shows only when status is 1, the data list passes isAbsList, and the
                // first element has isShowMsg equal to 1. For example, status 1 with isShowMsg 0
                // falls to the else branch and hides the view. The null check on getIsShowMsg
                // comes before the subtraction because unboxing a null value would throw.
                if (aboutAsBean != null && 1 - aboutAsBean.getStatus() == 0
                        && ValidateUtil.isAbsList(aboutAsBean.getData())
                        && aboutAsBean.getData().get(0) != null
                        && aboutAsBean.getData().get(0).getIsShowMsg() != null
                        && aboutAsBean.getData().get(0).getIsShowMsg() - 1 == 0) {
                    AboutAsBean.DataBean dataBean = aboutAsBean.getData().get(0);
                    setVisibility(VISIBLE);
                    // The image and the text each hide on their own when their value is absent, so
                    // either can show alone.
                    if (ValidateUtil.isNotNull(dataBean.getMsgImageUrl())) {
                        imgSupport.setVisibility(VISIBLE);
                        Glide.with(getContext()).load(dataBean.getMsgImageUrl())
                                .into(imgSupport);
                    } else {
                        imgSupport.setVisibility(GONE);
                    }
                    // Stored before the check because onClick passes it as the web view title.
                    msgTechnicalSupport = dataBean.getMsgTechnicalSupport();
                    if (ValidateUtil.isNotNull(dataBean.getMsgTechnicalSupport())) {
                        tvSupport.setText(dataBean.getMsgTechnicalSupport());
                        tvSupport.setVisibility(VISIBLE);
                    } else {
                        tvSupport.setVisibility(GONE);
                    }
                    msgUrl = dataBean.getMsgUrl();
                    // The click listener is attached only when a URL is present.
                    if (ValidateUtil.isNotNull(msgUrl)) {
                        setOnClickListener(TechnicalSupportView.this);
                    }
                } else {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure hides the widget.
                setVisibility(GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // msgUrl stays null until a successful response sets it, so clicks before then do nothing.
        if (ValidateUtil.isNotNull(msgUrl)) {
            WebViewUtils.openNetWebView(getContext(), msgUrl, msgTechnicalSupport);
        }
    }


}
