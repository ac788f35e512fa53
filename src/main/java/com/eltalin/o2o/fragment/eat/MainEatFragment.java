/*
 * Hosts the eat list as a lazily loaded child. When LazyFragment calls onLoadData, it requests
 * style settings with arguments 1 and 1. Whether that request succeeds or fails, the callback
 * places an EatListFragment into fl_fragment_container through the child fragment manager. The
 * style data it returns is not read here.
 */
package com.eltalin.o2o.fragment.eat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.soudian.R;

public class MainEatFragment extends LazyFragment {

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_main_order, container, false);
        return mView;
    }

    @Override
    protected void onLoadData() {
        initStyle();
    }

    private void initStyle() {
        StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean bean) {
                // The user may have left before the answer came: with no host there is no child
                // to add.
                if (getActivity() == null) return;
                initFragment();
            }

            @Override
            public void onFiled(boolean isCache) {
                // The failure path makes the same host check and shows the same list, so the
                // screen never stays blank when the style call fails.
                if (getActivity() == null) return;
                initFragment();
            }
        });
    }

    private void initFragmentWithStyle(StyleSettingBean.DataBean bean){
    }

    /**
     * replace drops any child already in the container, so repeated calls leave one
     * EatListFragment rather than a stack. commitAllowingStateLoss lets the commit go through
     * after state is saved; such a transaction can be lost if the fragment is later restored.
     */
    private void initFragment(){
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_fragment_container, new EatListFragment());
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onStopLoadData() {

    }
}
