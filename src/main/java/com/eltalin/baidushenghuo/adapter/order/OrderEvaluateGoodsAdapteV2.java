/*
 * Shows the goods of an order to be reviewed and writes the user's input straight back into each
 * OrderEvaluateGoodsBean. The like icon toggles isChecked, the rating bar sets reviewStar and the
 * text field sets comment. Callers supply the beans through setData, read the edited beans through
 * getList, and drive a select-all control with isAllChecked and setAdapterDataChecked. setCallBack
 * must be called before any like icon is tapped, because the click handler calls the callback
 * without a null check.
 */
package com.eltalin.baidushenghuo.adapter.order;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.order.OrderEvaluateGoodsBean;
import com.eltalin.o2o.activity.shop.foot.FootAdapter.OnItemTwoValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class OrderEvaluateGoodsAdapteV2 extends RecyclerView.Adapter {
    private List<OrderEvaluateGoodsBean> mData = new ArrayList<>();
    /**
     * Stored by setData and setAdapterDataChecked; the isAllChecked() method does not read it and
     * checks the items instead.
     */
    private boolean isAllChecked = false;
    private OnItemTwoValueCallBack mCallBack;
    private Context mContext;

    public void setData(List<OrderEvaluateGoodsBean> evaluateGoodsBeans,boolean isAllChecked) {
        this.isAllChecked = isAllChecked;
        // The list is kept by reference, so the beans edited through the rows are the caller's
        // own, and getList returns that same list.
        mData = evaluateGoodsBeans;
        this.notifyDataSetChanged();
    }

    public List<OrderEvaluateGoodsBean> getList() {
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent here and is later used by Glide in
        // onBindViewHolder.
        mContext = parent.getContext();
        return new GoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_zy_order_evaluate_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GoodsHolder goodsHolder = (GoodsHolder) holder;
        final OrderEvaluateGoodsBean data = mData.get(position);
        goodsHolder.ivFabulous.setSelected(data.isChecked);
        goodsHolder.tvGoodsName.setText(data.name);
        Glide.with(mContext).load(data.imageUrl).override(200, 200).error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(goodsHolder.ivGoods);

        goodsHolder.ivFabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips, the callback gets code 0 with the row position, and the whole
                // list is redrawn so the icon shows the new state.
                data.isChecked = !data.isChecked;
                mCallBack.onRvOperaCallBack(0, position);
                notifyDataSetChanged();
            }
        });
        // Detaching the listener before setRating keeps a listener from an earlier bind from
        // writing this rating into another bean when the row is recycled.
        goodsHolder.rbStar.setOnRatingBarChangeListener(null);
        goodsHolder.rbStar.setRating(data.reviewStar);

        goodsHolder.rbStar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The rating is cast to int, so a half star is dropped: 3.5 is stored as 3.
                data.reviewStar = (int) ratingBar.getRating();
            }
        });

        // The watcher from the previous bind is removed first; otherwise setText below would copy
        // this bean's text into the bean the row showed before.
        if (goodsHolder.reviewWatcher != null) {
            goodsHolder.etReview.removeTextChangedListener(goodsHolder.reviewWatcher);
        }
        // The field is only rewritten when its text differs from the bean's comment.
        if (!TextUtils.equals(goodsHolder.etReview.getText().toString(), data.comment)) {
            goodsHolder.etReview.setText(data.comment);
        }
        goodsHolder.reviewWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text that ValidateUtil treats as null becomes an empty comment rather than
                // keeping the old one.
                if (ValidateUtil.isNotNull(charSequence.toString())) {
                    data.comment = charSequence.toString();
                } else {
                    data.comment = "";
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        goodsHolder.etReview.addTextChangedListener(goodsHolder.reviewWatcher);
    }

    public boolean isAllChecked() {
        // Returns false at the first unchecked bean; an empty list returns true.
        for (OrderEvaluateGoodsBean orderEvaluateGoodsBean : mData) {
            if (!orderEvaluateGoodsBean.isChecked) {
                return false;
            }
        }

        return true;
    }

    /**
     * Sets every bean to the same state and redraws all rows, backing a select-all toggle.
     */
    public void setAdapterDataChecked(boolean isChecked) {
        this.isAllChecked = isChecked;
        for (OrderEvaluateGoodsBean orderEvaluateGoodsBean : mData) {
            orderEvaluateGoodsBean.isChecked = isChecked;
        }
        notifyDataSetChanged();
    }


    public void setCallBack(OnItemTwoValueCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class GoodsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_goods_spec)
        TextView tvGoodsSpec;
        @BindView(R.id.iv_fabulous)
        ImageView ivFabulous;
        @BindView(R.id.rl_zy_order_evaluate_all)
        RelativeLayout rlZyOrderEvaluateAll;
        @BindView(R.id.rb_star)
        RatingBar rbStar;
        @BindView(R.id.et_review)
        EditText etReview;
        /**
         * The watcher attached at the last bind, kept so the next bind can detach it.
         */
        TextWatcher reviewWatcher;

        public GoodsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
