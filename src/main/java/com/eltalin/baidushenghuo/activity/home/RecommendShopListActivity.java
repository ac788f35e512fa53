/*
 * Shows a paged list of recommended shops for the user's stored location, with a header image and
 * a page background taken from the launching intent. onCreate reads latitude, longitude and city
 * from shared preferences and the intent extras, then starts two requests: one for a shop list
 * page and one for the home shop-type list, which can replace the header image and typeId.
 * Pull-to-refresh resets nowPage to 1 and load-more increments it, and both call findAllCommend.
 * On success, juli adds distances and then either replaces the adapter data on page 1 or appends
 * to it on later pages.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.RecommendShopAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.FeaturedShopListBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.DistanceCalculationUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

//推荐店铺列表
public class RecommendShopListActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_recommend_shop)
    RecyclerView rvShop;
    @BindView(R.id.tv_main_title)
    TextView tv_main_title;
    @BindView(R.id.tv_back)
    TextView tv_back;
    private RecommendShopAdapter mAdapter;
    /**
     * 1-based page index sent with every list request. It is reset by refresh, incremented by
     * load-more, and stepped back when a later page comes back empty or fails.
     */
    private int nowPage=1;
    private int size=10;

    /**
     * Filled in onCreate from shared preferences. City is also rewritten by convertSHI on each
     * list request.
     */
    private String city="";
    private String userLat="";
    private String userLng="";
    private String headImageUrl="";
    /**
     * Sent with every list request. It starts as the intent's typeId and can be replaced by
     * findIndexBizType.
     */
    private String typeId="";

    private String pageBackImageUrl="";
    private String pageBackColor="";



    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_shop);
        ButterKnife.bind(this);

        initData();

        sharePreferenceUtils = new SharePreferenceUtils(mContext);


        userLat=sharePreferenceUtils.getString("userSelectedLat", "");
        userLng=sharePreferenceUtils.getString("userSelectedLng", "");
        city=sharePreferenceUtils.getString("userSelectedCity", "");

        // Keys match the constants in EXTRA; getStringExtra returns null for an extra that was not
        // supplied.
        typeId=getIntent().getStringExtra("typeId");
        headImageUrl=getIntent().getStringExtra("imageurl");
        findAllCommend();
        findIndexBizType();

        pageBackColor=getIntent().getStringExtra("pageBackColor");
        pageBackImageUrl=getIntent().getStringExtra("pageBackImageUrl");
        if(!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            tv_main_title.setText(getIntent().getStringExtra("title"));
        }

        mAdapter = new RecommendShopAdapter();
        rvShop.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rvShop.setAdapter(mAdapter);


        refresh.setOnRefreshLoadmoreListener( new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advanced before the request so the callback sees the new page; findAllCommend
                // rolls it back if the page is empty or fails.
                nowPage=nowPage+1;
                findAllCommend();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes juli replace the adapter data instead of appending to it.
                nowPage=1;
                findAllCommend();
            }
        });

        // A background image URL takes precedence over a background color; the color is used only
        // when no image URL is given.
        if(!TextUtils.isEmpty(pageBackImageUrl)){

            // Downloaded on a separate thread because Android forbids network access on the main
            // thread. The drawable is applied through runOnUiThread because views may only be
            // touched on the UI thread.
            new Thread(new Runnable(){
                @Override
                public void run(){
                    try {
                        //通过url获取对应图片的io流
                        InputStream in=(InputStream) new URL(pageBackImageUrl).getContent();
                        //将io流转换为对应图片的drawble对象
                        final Drawable d=Drawable.createFromStream(in, "src");
                        in.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rvShop.setBackground(d);
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }).start();

        }else if(!TextUtils.isEmpty(pageBackColor)){
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, for
            // example one missing the leading '#'.
            rvShop.setBackgroundColor(Color.parseColor(pageBackColor));
        }

        // Shows the intent's header image first; findIndexBizType may later swap in another one.
        mAdapter.setHeadImage(headImageUrl);
    }

    @Override
    public void initData() {
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {

    }


    public void findIndexBizType(){
        // The banner style is stored as a string and parsed to an int for the request.
        int bannerStyle=Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle());
        ApiHomeActions.getHomeShopTypeList(typeId,city,userLat,userLng,bannerStyle,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HomeShopTypeBean tempBean=new Gson().fromJson(responseInfo.result,HomeShopTypeBean.class);
                if(1==tempBean.getStatus()){
                    if(tempBean.getData()!=null&&tempBean.getData().size()>0){
                        for (int i=0;i<tempBean.getData().size();i++){

                            if(tempBean.getData().get(i)!=null){
                                // The test holds when the entry's type equals 6. Every matching
                                // entry overwrites the header image and typeId, so with several
                                // matches the last one wins. The new typeId only affects list
                                // requests made after this point.
                                if(6-tempBean.getData().get(i).getType()==0){
                                    headImageUrl=tempBean.getData().get(i).getImageUrl();
                                    typeId=tempBean.getData().get(i).getId()+"";

                                    mAdapter.setHeadImage(headImageUrl);
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    public void findAllCommend(){
        // The converted value is stored back into city, so every later request uses it.
        if(!TextUtils.isEmpty(city))city=sysCommon.convertSHI(city);
        // Requests page nowPage with size items. Longitude is passed before latitude in this call.
        ApiHomeActions.getShopList("", city, "", "", userLng, userLat, typeId, nowPage + "", size + "", "", "", "", "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                FeaturedShopListBean tempBean = new Gson().fromJson(responseInfo.result, FeaturedShopListBean.class);
                if(1==tempBean.getStatus()&&tempBean.getData()!=null&&tempBean.getData().size()>0){
                    juli(tempBean.getData());

                    setRefreshState(tempBean.getData().size());
                }else{
                    // The toast appears only when the first page is empty. An empty or failed
                    // later page steps nowPage back, so the next load-more requests that same
                    // page again.
                    if(nowPage==1&&(tempBean.getData()==null||tempBean.getData().size()==0)){
                        ToastUtils.showShort(R.string.current_city_not_open_service);
                    }

                    if(nowPage>1)nowPage=nowPage-1;
                }

                setRefreshState(size);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(R.string.get_list_filed);
                setRefreshState(size);
                if(nowPage>1)nowPage=nowPage-1;
            }
        });
    }


    /**
     * Distances and the game-rule list are attached only when both latitude and longitude are
     * non-empty. Otherwise the beans are shown as returned. The rule list comes from SysDBUtils
     * with key -1, and the same list is shared by every bean.
     */
    protected void juli(List<FeaturedShopListBean.DataBean> dataBeans) {
        String lat = userLat;
        String lng = userLng;
        List<GameRuleBean> gamelist = new ArrayList<>();
        List<GameRuleBean> gamelist1 = SysDBUtils.getInstance().getPlatFormBeanList(-1L);

        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            for (int i = 0; i < dataBeans.size(); i++) {
                dataBeans.get(i).setDistance(DistanceCalculationUtils.juli(lat, lng, dataBeans.get(i).getLat(), dataBeans.get(i).getLng()));
                dataBeans.get(i).setGameRuleBeanList(gamelist1);
            }
        }

        // Page 1 replaces the list, which covers both the first load and a refresh; later pages
        // are appended.
        if(nowPage==1) {
            mAdapter.setData(dataBeans, headImageUrl);
        }else{
            mAdapter.addData(dataBeans, headImageUrl);
        }
    }

    /**
     * Ends the refresh animation only on page 1, and always ends any load-more animation, so both
     * indicators stop whichever gesture started the request.
     */
    private void setRefreshState(int caozuoSize) {
        if (nowPage == 1)
            refresh.finishRefresh();
        refresh.finishLoadmore();
    }
    /**
     * Intent extra keys that onCreate reads, so callers can build the launching intent with
     * matching names.
     */
    public class EXTRA {
        public static final String TITLE = "title";
        public static final String TYPEID = "typeId";
        public static final String IMAGEURL = "imageurl";
        public static final String PAGEBACKIMAGEURL = "pageBackImageUrl";
        public static final String PAGEBACKCOLOR = "pageBackColor";
    }

}
