/*
 * Builds the Eggla-style "mine" page from one container view: it picks the container background
 * from a stored flag, sizes the status bar view, registers the top and bottom section views with a
 * helper, and hands that helper to the container, which is refreshed on every resume.
 */
package com.eltalin.o2o.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.o2o.widget.eggla.EgglaContainerView;
import com.eltalin.o2o.widget.eggla.helper.EgglaCombinationHelper;
import com.eltalin.o2o.widget.eggla.mine.EgglaMineBottomView;
import com.eltalin.o2o.widget.eggla.mine.EgglaMineTopView;
import com.eltalin.soudian.R;

public class EgglaNewMineFragment extends BaseFragment {

    private View mView;
    private EgglaContainerView egglaContainerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.eggla_fragment_mine, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        egglaContainerView = (EgglaContainerView) mView.findViewById(R.id.eggla_fragment_mine_container);
        String IsUseColorForMy = SharePreferenceMethodUtils.getIsUseColorForMy();
        // Only the exact string "1" selects the accent colour; null or any other value uses
        // EgglaColorMineBg.
        if ("1".equals(IsUseColorForMy)) {
            egglaContainerView.setBackgroundColor(getResources().getColor(com.mobile.auth.R.color.colorAccent));
        } else {
            egglaContainerView.setBackgroundColor(getResources().getColor(R.color.EgglaColorMineBg));
        }

        // vStatusbar is not declared in this class, so it belongs to the base class; it is
        // assigned before addStatusBarHeight2StatusView runs.
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        addStatusBarHeight2StatusView();

        EgglaCombinationHelper helper = new EgglaCombinationHelper();
        helper.regist(EgglaMineTopView.class);
        helper.regist(EgglaMineBottomView.class);

        egglaContainerView.init(helper);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on initView having run, since egglaContainerView is set there.
        egglaContainerView.onRefresh();
    }
}
