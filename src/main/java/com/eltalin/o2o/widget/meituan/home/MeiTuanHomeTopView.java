/*
 * Shows three images taken from the home shop-type list, using only entries whose type is 12. The
 * view starts hidden and requests the list on construction and again on each onRefresh. It becomes
 * visible only after a status-1 response yields at least three such entries and the eggla ZY case
 * does not apply. The three images map to positions 0 to 2 of the filtered list. A click either
 * passes that entry to an outside listener or, when linking is enabled, follows the entry's link
 * through JumpUtil.
 */
package com.eltalin.o2o.widget.meituan.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 美团 首页 显示行业 机构的三个 导航的view
 */
public class MeiTuanHomeTopView extends FrameLayout implements EgglaViewRefreshListener, View.OnClickListener {

    private RoundedImageView meituanViewTopthreeRimgOne;
    private RoundedImageView meituanViewTopthreeRimgTwo;
    /**
     * Null until the first status-1 response with non-empty data, then rebuilt on every such
     * response; itemClick reads it.
     */
    private ArrayList<HomeShopTypeBean.DataBean> industryDatas;
    private RoundedImageView meituanViewTopthreeRimgThree;
    /**
     * Holds the full unfiltered list from the last status-1 response.
     */
    private List<HomeShopTypeBean.DataBean> mData;

    public interface OnItemSelectListener{
        void onItemSelect(HomeShopTypeBean.DataBean dataBean);
    }

    public OnItemSelectListener getOnItemSelectListener() {
        return onItemSelectListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * When set, it takes over click handling entirely, and the built-in link jump is skipped.
     */
    private OnItemSelectListener onItemSelectListener;

    public MeiTuanHomeTopView(Context context) {
        this(context, null);
    }

    public MeiTuanHomeTopView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public MeiTuanHomeTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.meituan_view_topthree, this);
        initView();
        initDatas();
        initListener();
        // Starts hidden; only initDatas2View makes the view visible.
        setVisibility(GONE);
    }

    private void initListener() {
        meituanViewTopthreeRimgOne.setOnClickListener(this);
        meituanViewTopthreeRimgTwo.setOnClickListener(this);
        meituanViewTopthreeRimgThree.setOnClickListener(this);
    }

    private void initDatas() {
        //行业三个图片的加载
        initIndustry();

    }

    private void initIndustry() {

        String sLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String sLng = SharePreferenceMethodUtils.getUserSelectedLng();
        String sCity = SharePreferenceMethodUtils.getUserSelectCity("");
        sCity = sysCommon.convertSHI(sCity);
        sCity = sysCommon.convertSHI(sCity);

        // The banner style must be a decimal integer string, or parseInt throws before any request
        // is sent.
        ApiHomeActions.getHomeShopTypeList("", sCity, sLat, sLng, Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle()), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.eTag("顶部三个", result);
                HomeShopTypeBean HomeShopTypeBean = null;
                try {
                    Gson gson = new Gson();
                    HomeShopTypeBean = gson.fromJson(result, HomeShopTypeBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unparseable JSON leaves the data and the visibility exactly as they were.
                if (HomeShopTypeBean == null) {
                    return;
                }
                if (1 == HomeShopTypeBean.getStatus()) {
                    mData = HomeShopTypeBean.getData();
                    // A status-1 response with null or empty data changes nothing, including the
                    // visibility.
                    if (mData != null && mData.size() > 0) {
                        //只取行业的图片，12为行业
                        industryDatas = new ArrayList<>();
                        for (HomeShopTypeBean.DataBean dataBean : mData) {
                            if (dataBean.getType() == 12) {
                                industryDatas.add(dataBean);
                            }
                        }
                        // For example, five entries with only two of type 12 hide the view, while
                        // four of type 12 show the first three in list order.
                        if (industryDatas.size() >= 3) {
                            //eggla 样式且为ZY时隐藏
                            if (sysCommon.isEgglaStyle() && EgglaDataUtils.isIsZY()) {
                                setVisibility(GONE);
                            } else {
                                //加载3个行业区图片
                                initDatas2View(industryDatas);
                            }
                        } else {
                            setVisibility(GONE);
                        }
                    }
                } else {
                    setVisibility(GONE);
                }
            }

            // A failure keeps the current state, so a failed first load leaves the view hidden.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void initDatas2View(ArrayList<HomeShopTypeBean.DataBean> industryDatas) {
        // Uses the first three filtered entries in order; a failed image load shows icon_no_pic.
        Glide.with(getContext()).load(industryDatas.get(0).getImageUrl()).error(R.drawable.icon_no_pic).into(meituanViewTopthreeRimgOne);
        Glide.with(getContext()).load(industryDatas.get(1).getImageUrl()).error(R.drawable.icon_no_pic).into(meituanViewTopthreeRimgTwo);
        Glide.with(getContext()).load(industryDatas.get(2).getImageUrl()).error(R.drawable.icon_no_pic).into(meituanViewTopthreeRimgThree);
        setVisibility(VISIBLE);
    }


    private void initView() {
        meituanViewTopthreeRimgOne = (RoundedImageView) findViewById(R.id.meituan_view_topthree_rimg_one);
        meituanViewTopthreeRimgTwo = (RoundedImageView) findViewById(R.id.meituan_view_topthree_rimg_two);
        meituanViewTopthreeRimgThree = (RoundedImageView) findViewById(R.id.meituan_view_topthree_rimg_three);
    }

    @Override
    public void onRefresh() {
        initIndustry();
    }

    @Override
    public void onClick(View view) {
        // The image ids map to positions as follows: one is 0, two is 1, three is 2.
        switch (view.getId()) {

            case R.id.meituan_view_topthree_rimg_one:
                itemClick(0);
                break;
            case R.id.meituan_view_topthree_rimg_three:
                itemClick(2);
                break;
            case R.id.meituan_view_topthree_rimg_two:
                itemClick(1);
                break;
        }
    }

    private void itemClick(int position) {
        // Clicks only arrive while the view is visible, and the view is shown only after
        // industryDatas holds at least three entries.
        HomeShopTypeBean.DataBean dataBean = industryDatas.get(position);
        if (onItemSelectListener!=null){
            onItemSelectListener.onItemSelect(dataBean);
        }else if (dataBean != null) {
            // 是否开启链接
            if (1 == dataBean.getIsLink()) {
                //根据语言格式化name字段
                String mSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                String name = "";
                // An empty language or "cn" uses the plain name; any other language reads the
                // localized value from nameLang.
                if (TextUtils.isEmpty(mSameLanguage) || mSameLanguage.equals("cn")) {
                    name = dataBean.getName();
                } else {
                    name = LanguageUtils.getGsonString(dataBean.getNameLang(), getContext());
                }
                //链接跳转
                JumpUtil.doLink(
                        getContext(),
                        dataBean,
                        dataBean.getId(),
                        dataBean.getLinkType(),
                        dataBean.getLink(),
                        dataBean.getCode(),
                        name,
                        dataBean.getDescs(),
                        dataBean.getImageUrl(),
                        dataBean.getShopInfo(),
                        dataBean.getPageTopImageUrl(),
                        dataBean.getLink2(),
                        dataBean.getLink3()
                );


            }
        }

    }
}
