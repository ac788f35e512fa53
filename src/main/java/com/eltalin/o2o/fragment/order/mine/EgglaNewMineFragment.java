/*
 * Shows a "mine" page made of a container view. It inflates the layout and picks the container's
 * background from a stored flag. It sizes the status-bar view and registers a top and a bottom
 * section with a combination helper, which it hands to the container. The container is refreshed
 * each time the fragment resumes.
 */
package com.eltalin.o2o.fragment.order.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView is kept so initView can look up child views after creation; attachToRoot is false
        // because the fragment system attaches the returned view itself.
        mView = inflater.inflate(R.layout.eggla_fragment_mine, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView runs here because mView has already been set by onCreateView.
        initView();
    }

    private void initView() {
        egglaContainerView = mView.findViewById(R.id.eggla_fragment_mine_container);
        // Only the exact string "1" selects the accent color; null or any other value gets the
        // page background color, and calling equals on the literal avoids a null dereference.
        if ("1".equals(SharePreferenceMethodUtils.getIsUseColorForMy())){
            egglaContainerView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }else {
            egglaContainerView.setBackgroundColor(getResources().getColor(R.color.EgglaColorMineBg));
        }
        // vStatusbar is not declared in this class, so it is a field of BaseFragment; it is set
        // just before the inherited call that follows.
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        addStatusBarHeight2StatusView();
        // The helper is filled with both section classes before init receives it.
        EgglaCombinationHelper combinationHelper = new EgglaCombinationHelper();
        combinationHelper.regist(EgglaMineTopView.class);
        combinationHelper.regist(EgglaMineBottomView.class);
        egglaContainerView.init(combinationHelper);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This relies on egglaContainerView from initView; onViewCreated runs before onResume in
        // the fragment lifecycle, so the field is set by then.
        egglaContainerView.onRefresh();
    }
}
