/*
 * Shows a horizontally scrolling strip of rounded images inside a FrameLayout, built from a fixed
 * list of two drawable resource ids. The constructor inflates the layout. Then initView wires the
 * RecyclerView to a horizontal LinearLayoutManager. Only after that does initDatas build the list
 * and hand it to initAdapter, which relies on the RecyclerView already having been found.
 */
package com.eltalin.o2o.widget.eggla.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.soudian.R;

import java.util.ArrayList;

public class EgglaMineActivityView extends FrameLayout {
    private RecyclerView recyclerView;
    /**
     * Created on the first initAdapter call; its items are drawable resource ids, not loaded
     * images.
     */
    private BaseQuickAdapter<Integer, BaseViewHolder> baseQuickAdapter;

    public EgglaMineActivityView(Context context) {
        this(context, null);
    }

    public EgglaMineActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaMineActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.eggla_view_mine_activity, this);
        // Must run before initDatas, because initAdapter calls setAdapter on recyclerView and that
        // field is still null until this call assigns it.
        initView();
        initDatas();
    }

    private void initDatas() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.drawable.eggla_mine_banner1);
        list.add(R.drawable.eggla_mine_banner2);
        initAdapter(list);
    }

    private void initAdapter(ArrayList<Integer> list) {
        // The first call builds the adapter and attaches it to the RecyclerView; a later call
        // keeps the same adapter and only swaps in the new list before asking it to redraw.
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.eggla_item_mine_activity,list) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, Integer integer) {
                    RoundedImageView roundedImageView = baseViewHolder.getView(R.id.eggla_item_mine_activity_riv);
                    // Glide takes the Integer as a resource id, so each row decodes that drawable
                    // and loads it into the row's rounded image view.
                    Glide.with(mContext).load(integer).into(roundedImageView);
                }
            };

            recyclerView.setAdapter(baseQuickAdapter);
        }else {
            baseQuickAdapter.setNewData(list);
            baseQuickAdapter.notifyDataSetChanged();
        }

    }

    private void initView() {
        recyclerView = findViewById(R.id.eggla_view_mine_activity_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

}
