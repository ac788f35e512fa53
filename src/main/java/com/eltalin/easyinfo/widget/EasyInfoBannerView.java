/*
 * Shows a swipeable image banner whose items come from a network request. initDatas stores a type
 * id and starts the fetch. The callback parses the JSON with Gson and hands a non-empty item list
 * to the BGABanner. onRefresh repeats the fetch with the stored id. The adapter that loads each
 * image with Glide is installed once at construction, before any data can arrive. The whole view
 * hides itself when the request fails or the list is empty.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoAdvertBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

public class EasyInfoBannerView extends FrameLayout {
    private BGABanner bgaBanner;

    public class CenterBannerType {
        /**
         * 上单banner
         */
        public static final int TYPE_ORDERLIST = 41;
    }

    /**
     * Sent as the type argument of every fetch; it stays empty until initDatas is called, so an
     * onRefresh before that requests with an empty type id.
     */
    private String typeId = "";

    public EasyInfoBannerView(Context context) {
        this(context, null);
    }

    public EasyInfoBannerView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyInfoBannerView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initView, because initView looks up the BGABanner inside the
        // inflated layout.
        View.inflate(context, R.layout.easyinfo_view_banner, this);
        initView();
    }

    public void initDatas(String typeId){
        this.typeId = typeId;
        initListBanner();
    }
    private void initListBanner() {
        String lat = EasyInfoDatasUtil.getLat();
        String lng = EasyInfoDatasUtil.getLng();
        String city = EasyInfoDatasUtil.getCity();
        // City and coordinates are read on each call, so a refresh uses whatever was stored since
        // the last fetch.
        EasyInfoApiActions.getOrderListBanner(getContext(),city, lat, lng, typeId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoAdvertBean eggplontDiscoverBannerBean = null;
                try {
                    eggplontDiscoverBannerBean = new Gson().fromJson(responseInfo.result, EasyInfoAdvertBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A parse failure leaves the bean null, and the method returns without touching
                // visibility.
                if (eggplontDiscoverBannerBean == null){
                    return;
                }
                // Any status other than 1 leaves the current visibility and banner contents
                // unchanged.
                if (1 == eggplontDiscoverBannerBean.getStatus()) {
                    //设置banner数据
                    List<EasyInfoAdvertBean.DataBean> list = eggplontDiscoverBannerBean.getData();
                    if (list != null && list.size() > 0) {
                        setVisibility(VISIBLE);
                        initDatas2Banner(list);
                    } else {
                        setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                setVisibility(GONE);
            }
        });
    }

    private void initDatas2Banner(List<EasyInfoAdvertBean.DataBean> bannerList) {
        // Auto-play runs only with two or more items; a list of one shows a single still image.
        bgaBanner.setAutoPlayAble(bannerList.size() > 1);
        // Passing null as the third argument sets no tip texts. Each item is inflated from
        // easyinfo_item_banner and filled by the adapter set in initBgaSetting.
        bgaBanner.setData(R.layout.easyinfo_item_banner, bannerList, null);
    }

    private void initView() {
        bgaBanner = (BGABanner) findViewById(R.id.eggla_view_home_centerbanner_bga);
        initBgaSetting();
    }

    private void initBgaSetting() {
        bgaBanner.setAdapter(new BGABanner.Adapter<FrameLayout, EasyInfoAdvertBean.DataBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, FrameLayout itemView, EasyInfoAdvertBean.DataBean model, int position) {
                ImageView imageView = (ImageView) itemView.findViewById(R.id.eggla_view_home_centerbanner_img);
                Glide.with(getContext()).load(model.getImageUrl()).into(imageView);
            }
        });
        bgaBanner.setDelegate(new BGABanner.Delegate<View, EasyInfoAdvertBean.DataBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, EasyInfoAdvertBean.DataBean model, int position) {
            }
        });
    }

    public void onRefresh() {
        initListBanner();
    }
}
