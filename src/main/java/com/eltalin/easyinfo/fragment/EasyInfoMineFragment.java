/*
 * Shows the signed-in user's profile header (avatar, name, masked phone) and opens one of three
 * activities when its rows are tapped. onCreateView inflates the layout and binds every view field
 * in initView. onViewCreated then fills those views from EasyInfoDatasUtil and attaches this
 * fragment as the shared click listener, so both steps rely on initView having run first.
 */
package com.eltalin.easyinfo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.activity.EasyInfoMineLikeActivity;
import com.eltalin.easyinfo.activity.EasyInfoMineNoticeActivity;
import com.eltalin.easyinfo.activity.EasyInfoMineOrderActivity;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The fragment is its own click listener, so a single onClick handles all three rows and tells
 * them apart by view id.
 */
public class EasyInfoMineFragment extends EasyInfoBaseFragment implements View.OnClickListener{
    private View mView;
    private CircleImageView easyinfoFragmentMineCimgUsericon;
    private TextView easyinfoFragmentMineTvName;
    private TextView easyinfoFragmentMineTvPhone;
    private RelativeLayout easyinfoFragmentMineItemDingdan;
    private RelativeLayout easyinfoFragmentMineItemMinefabu;
    private RelativeLayout easyinfoFragmentMineItemMinelike;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView=inflater.inflate(R.layout.easyinfo_fragment_mine,container,false);
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data binding and listeners go here, after onCreateView, because both use the view fields
        // that initView has already assigned.
        initDatas();
        initListener();
    }

    private void initListener() {
        easyinfoFragmentMineItemMinefabu.setOnClickListener(this);
        easyinfoFragmentMineItemDingdan.setOnClickListener(this);
        easyinfoFragmentMineItemMinelike.setOnClickListener(this);
    }

    private void initDatas() {
        // Glide loads the avatar asynchronously and shows easyinfo_bg_head if the load fails.
        Glide.
                with(getContext()).
                load(EasyInfoDatasUtil.getUserIcon())
                .error(R.drawable.easyinfo_bg_head)
                .into(easyinfoFragmentMineCimgUsericon);

        String phone=EasyInfoDatasUtil.getPhone();
        // Masking needs at least 11 characters, e.g. "12345678901" becomes "123" + "****" + "8901"
        // = "123****8901"; characters past the eleventh are dropped, and a shorter or empty phone
        // leaves the layout's text as it is.
        if(!TextUtils.isEmpty(phone)&&phone.length()>=11){
            String changePhone=phone.substring(0,3)+"****"+phone.substring(7,11);
            easyinfoFragmentMineTvPhone.setText(changePhone);
        }

        // An empty name leaves the layout's default text in place.
        if (!TextUtils.isEmpty(EasyInfoDatasUtil.getCurrentUserName())){
            easyinfoFragmentMineTvName.setText(EasyInfoDatasUtil.getCurrentUserName());
        }
    }

    private void initView() {
        easyinfoFragmentMineCimgUsericon = (CircleImageView) mView.findViewById(R.id.easyinfo_fragment_mine_cimg_usericon);
        easyinfoFragmentMineTvName = (TextView) mView.findViewById(R.id.easyinfo_fragment_mine_tv_name);
        easyinfoFragmentMineTvPhone = (TextView) mView.findViewById(R.id.easyinfo_fragment_mine_tv_phone);
        easyinfoFragmentMineItemDingdan = (RelativeLayout) mView.findViewById(R.id.easyinfo_fragment_mine_item_dingdan);
        easyinfoFragmentMineItemMinefabu = (RelativeLayout) mView.findViewById(R.id.easyinfo_fragment_mine_item_minefabu);
        easyinfoFragmentMineItemMinelike = (RelativeLayout) mView.findViewById(R.id.easyinfo_fragment_mine_item_minelike);
    }

    @Override
    public void onClick(View v) {
        // A view id that matches none of the three rows does nothing.
        int id=v.getId();
        if(id==R.id.easyinfo_fragment_mine_item_dingdan){//    订单管理
            gotoActivity(EasyInfoMineOrderActivity.class);
        }else if(id==R.id.easyinfo_fragment_mine_item_minefabu){//    我的发布
            gotoActivity(EasyInfoMineNoticeActivity.class);
        }else if(id==R.id.easyinfo_fragment_mine_item_minelike){//    我的收藏
            gotoActivity(EasyInfoMineLikeActivity.class);
        }
    }

}
