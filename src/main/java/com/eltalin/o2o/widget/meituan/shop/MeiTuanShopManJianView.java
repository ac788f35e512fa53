/*
 * Shows a panel for one shop with a row of title tabs above a pager of fragments, one per entry
 * returned by ApiHomeActions.getShopMJ. The panel starts hidden, and nothing loads until initDatas
 * supplies a FragmentManager and a shop id. On a status-1 reply with a non-empty list,
 * initFragments builds the pages and initIndefator builds the matching tabs from the same list,
 * then binds them to the pager. show makes the panel visible. The close icon and the mask both
 * call hide, which hides the panel and posts an MJVIEW_CLOSE CommonEvent.
 */
package com.eltalin.o2o.widget.meituan.shop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.bean.MjBean;
import com.eltalin.o2o.fragment.MeiTuanMJCategoryFragment;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MeiTuanShopManJianView extends FrameLayout implements EgglaViewRefreshListener ,View.OnClickListener{
    private ImageView meituanViewManjianImgClose;
    private MagicIndicator meituanViewManjianMidClass;
    private ViewPager meituanViewManjianVpContent;
    private View meituanViewManjianVMask;
    /**
     * Set by initDatas and copied into each fragment's arguments bundle.
     */
    private String shopId="";
    /**
     * Reused across loads; initFragments clears and refills it each time.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * initDatas stores this before it starts the request, so it is set whenever initFragments
     * runs.
     */
    private FragmentManager fragmentManager;

    public MeiTuanShopManJianView(@NonNull Context context) {
        this(context, null);
    }

    public MeiTuanShopManJianView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The bus is registered here and released in onDetachedFromWindow. The panel starts GONE and
     * stays empty until initDatas is called.
     */
    public MeiTuanShopManJianView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        View.inflate(context, R.layout.meituan_view_manjian, this);
        initView();
        initListener();
        setVisibility(GONE);
    }

    /**
     * The manager and id are stored before the request so the callback can use them. Calling this
     * again replaces both and reloads.
     */
    public void initDatas( FragmentManager fragmentManager, String shopId){
        this.fragmentManager=fragmentManager;
        this.shopId=shopId;
        initMJDatas(shopId);
    }

    private void initMJDatas(String shopId) {
        ApiHomeActions.getShopMJ(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("满减神器",responseInfo.result);
                try {
                    MjBean mjBean = new Gson().fromJson(responseInfo.result, MjBean.class);
                    // Pages are built only for status 1 with a non-empty list. Otherwise any
                    // earlier pages stay, and parse errors are logged.
                    if(mjBean!=null
                            &&mjBean.getStatus()!=null
                            &&mjBean.getStatus()-1==0
                            &&ValidateUtil.isAbsList(mjBean.getData())){
                        initFragments(mjBean.getData());
                        initIndefator(mjBean.getData());
                    }
                }catch (Exception e){
                    LogUtils.eTag("满减神器出错",e);

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("满减神器出错",e);
            }
        });
    }

    /**
     * True only for VISIBLE; INVISIBLE also counts as not shown.
     */
    public boolean isShow(){
       return getVisibility()==VISIBLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onRefresh() {
    }

    public void onEventMainThread(CommonEvent event) {

    }

    private void initListener() {
        meituanViewManjianImgClose.setOnClickListener(this);
        meituanViewManjianVMask.setOnClickListener(this);
    }

    /**
     * Each entry gets its own fragment. The entry is passed to the constructor and also put into a
     * Bundle with shopId, so both paths carry it.
     */
    private void initFragments(List<MjBean.DataBean> mjDatas) {
        if(mFragments==null){
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        //每个满减分类创建一个fragment
        for (MjBean.DataBean mjData : mjDatas) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("shopId",shopId);
            bundle.putSerializable("mjData",mjData);
            MeiTuanMJCategoryFragment commodity = new MeiTuanMJCategoryFragment(mjData);
            commodity.setArguments(bundle);
            mFragments.add(commodity);
        }

        // A new adapter is made for every load, over the cleared and refilled list.
        MainFragmentAdapter  mFragmentPagerAdapter = new MainFragmentAdapter(fragmentManager, mFragments);
        meituanViewManjianVpContent.setAdapter(mFragmentPagerAdapter);
        // The offscreen limit equals the page count, so four entries keep all four pages alive at
        // once instead of ViewPager's default of one page on each side of the current page.
        meituanViewManjianVpContent.setOffscreenPageLimit(mFragments.size());
    }

    public void show() {
        setVisibility(VISIBLE);
    }
    public void hide() {
        setVisibility(GONE);
        // The close event is posted on every call, even when the panel was already hidden.
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.MJVIEW_CLOSE));
    }

    /**
     * 显示指示器
     *
     * @param data
     */
    private void initIndefator(List<MjBean.DataBean> data) {
        // Tab count and titles come from the same list as the fragments, so tab i always maps to
        // page i. Tapping a tab selects that page, and ViewPagerHelper.bind keeps the indicator in
        // step when the pager is swiped.
        meituanViewManjianMidClass.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView navigatorTitleView = new SimplePagerTitleView(context);
                navigatorTitleView.setNormalColor(getResources().getColor(com.eltalin.common.R.color.gray_6));
                navigatorTitleView.setSelectedColor(getResources().getColor(com.eltalin.common.R.color.black));
                navigatorTitleView.setText(data.get(index).getName());
                navigatorTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        meituanViewManjianVpContent.setCurrentItem(index);
                    }
                });
                return navigatorTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to each title's content rather than to the
                // full tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.EasyInfoIndefitorSelector));
                indicator.setLineHeight(5);
                return indicator;
            }
        });
        meituanViewManjianMidClass.setNavigator(commonNavigator);
        ViewPagerHelper.bind(meituanViewManjianMidClass, meituanViewManjianVpContent);
    }

    private void initView() {
        meituanViewManjianImgClose = (ImageView)findViewById( R.id.meituan_view_manjian_img_close);
        meituanViewManjianMidClass = (MagicIndicator)findViewById( R.id.meituan_view_manjian_mid_class);
        meituanViewManjianVpContent = (ViewPager)findViewById( R.id.meituan_view_manjian_vp_content);
        meituanViewManjianVMask = (View)findViewById( R.id.meituan_view_manjian_v_mask);
    }

    @Override
    public void onClick(View view) {
        // Both the close icon and the mask dismiss the panel through hide, so both also post the
        // close event.
        switch (view.getId()) {
            case R.id.meituan_view_manjian_img_close://关闭
                hide();
                break;
            case R.id.meituan_view_manjian_v_mask:
                hide();
                break;
        }
    }
}
