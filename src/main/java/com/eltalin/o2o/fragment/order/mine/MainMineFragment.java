/*
 * Hosts one of several "mine" page fragments in a child container and picks which one once lazy
 * loading starts. onLoadData asks StyleUtils for a style setting. On success, the returned style
 * value id picks the child. On failure, a chain of stored system flags picks it instead. Either
 * path replaces whatever is in the container and commits allowing state loss.
 */
package com.eltalin.o2o.fragment.order.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.soudian.R;

public class MainMineFragment extends LazyFragment {
    private View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain fl_fragment_container, because both commit paths
        // replace into it.
        mView = inflater.inflate(R.layout.fragment_main_order, container, false);
        return mView;
    }

    @Override
    protected void onLoadData() {
        // onLoadData is the LazyFragment hook; it only starts the asynchronous style request, and
        // the child is committed later from the callback.
        initStyle();
    }

    private void initStyle() {
        // The arguments 5 and 6 are passed through unchanged; the callback decides which of the
        // two selection paths runs.
        StyleUtils.getStyleSetting(5, 6, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleBean) {
                initFragmentWithStyle(styleBean);
            }

            @Override
            public void onFiled(boolean isNetError) {
                // Every failure takes the flag-based fallback, network or not; isNetError is not
                // consulted.
                initFragment();
            }
        });
    }

    private void initFragmentWithStyle(StyleSettingBean.DataBean styleBean) {
        // The child fragment manager ties the chosen page's lifecycle to this host fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseFragment orderFragment;
        // Explicit cases match before default regardless of where default sits. So 15 gives V4, 16
        // gives MeiTuan, 19 gives Eggla and 98 gives QuanYou, while 17 or any unlisted id (for
        // example 20) gets MineFragmentV3.
        switch (styleBean.getStyleValueId()) {
            case 15:
                orderFragment = new MineFragmentV4();
                break;
            case 16:
                orderFragment = new MeiTuanMineFragment();
                break;
            case 17:
            default:
                orderFragment = new MineFragmentV3();
                break;
            case 19:
                orderFragment = new EgglaNewMineFragment();
                break;
            case 98:
                orderFragment = new QuanYouMineFragment();
                break;
        }
        // replace removes any child already in the container, so a second load swaps the page
        // instead of stacking another one on top.
        transaction.replace(R.id.fl_fragment_container, orderFragment);
        // commitAllowingStateLoss lets the commit go through even if the callback arrives after
        // the host's state was saved; the change may then be missing after a restore.
        transaction.commitAllowingStateLoss();
    }

    private void initFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseFragment orderFragment;

        // The flags are checked in order and the first true one wins; for example, if both the
        // MeiTuan and big-image flags are true, the result is MeiTuan.
        if (sysCommon.isMeiTuanStyle()) {
            orderFragment = new MeiTuanMineFragment();
        } else if (sysCommon.isBigImgShopList()) {
            orderFragment = new MineFragmentV4();
        } else if (sysCommon.isEgglaStyle()) {
            String isMinePageUseJYStyle = SharePreferenceMethodUtils.getIsMinePageUseJYStyle();
            // Inside Eggla style, a stored value of "1" selects V3 and anything else selects the
            // Eggla page; the isNotNull check runs before equals is called on the value.
            if (ValidateUtil.isNotNull(isMinePageUseJYStyle) && isMinePageUseJYStyle.equals("1")) {
                orderFragment = new MineFragmentV3();
            } else {
                orderFragment = new EgglaNewMineFragment();
            }
        } else {
            orderFragment = new MineFragmentV3();
        }
        transaction.replace(R.id.fl_fragment_container, orderFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onStopLoadData() {

    }
}
