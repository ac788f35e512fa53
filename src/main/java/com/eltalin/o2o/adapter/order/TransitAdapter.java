/*
 * Binds transit card rows from TransitListBean.DataBean items into item_transit rows that can be
 * swiped right to reveal edit and delete actions. Each bind masks the card number, decides from
 * selectId or the item's isDefault whether the flag view shows, and registers the edit, delete and
 * container views as click targets. Every row's swipe listener shares currentExpandedSwipeLayout,
 * so opening one row closes the row opened before it.
 */
package com.eltalin.o2o.adapter.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.daimajia.swipe.SwipeLayout;
import com.eltalin.o2o.bean.TransitListBean;
import com.eltalin.soudian.R;

import java.util.List;

public class TransitAdapter extends BaseQuickAdapter<TransitListBean.DataBean, BaseViewHolder> {


    /**
     * A value of -1 means nothing was chosen through setSelectId, so rows show the flag from
     * isDefault. The setter does not notify, so callers must refresh the list after calling it.
     */
    private int selectId = -1;

    /**
     * Shared by every row's swipe listener: the last row that finished opening, or null before any
     * row has opened.
     */
    private SwipeLayout currentExpandedSwipeLayout;

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public TransitAdapter(List<TransitListBean.DataBean> data) {
        super(R.layout.item_transit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransitListBean.DataBean item) {
        TextView tvNumber = helper.getView(R.id.item_transit_tv_number);
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        TextView tvFalg = helper.getView(R.id.item_transit_tv_falg);

        SwipeLayout swipeLayout = helper.getView(R.id.item_shopcar_list_swl);
        TextView tvEdit = helper.getView(R.id.item_transit_tv_edit);
        TextView tvDelete = helper.getView(R.id.item_transit_tv_delete);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // PullOut slides the child tagged "delete" in from the right edge as the row is dragged.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewWithTag("delete"));

        String cardNumber = item.getCardNumber();


        // These ids are reported through BaseQuickAdapter's child click callback, so the screen
        // tells edit, delete and row taps apart by view id.
        helper.addOnClickListener(R.id.item_transit_tv_delete);
        helper.addOnClickListener(R.id.item_transit_tv_edit);
        helper.addOnClickListener(R.id.ll_container);
        // Only the last three characters stay readable: "12345678" gives five asterisks plus
        // "678", which is "*****678". A number of three or fewer characters, or one ValidateUtil
        // rejects, shows empty text.
        if (ValidateUtil.isNotNull(cardNumber) && cardNumber.length() > 3) {
            String start = cardNumber.substring(cardNumber.length() - 3);
            String asterisks = "";
            for (int i = 0; i < cardNumber.length() - 3; i++) {
                asterisks += "*";
            }
            helper.setText(R.id.item_transit_tv_number, asterisks + start);
        } else {
            helper.setText(R.id.item_transit_tv_number, "");
        }
        Integer isDefault = item.getIsDefault();

        // With no selection the flag shows only when isDefault equals 1, and is hidden when it is
        // null or any other value. Once selectId is set, only the row whose id matches shows it.
        if (selectId == -1) {
            if (isDefault != null && isDefault - 1 == 0) {
                tvFalg.setVisibility(View.VISIBLE);
            }else{
                tvFalg.setVisibility(View.INVISIBLE);
            }

        } else if (item.getId() == selectId) {
            tvFalg.setVisibility(View.VISIBLE);
        } else {
            tvFalg.setVisibility(View.INVISIBLE);
        }



        // The row's earlier listener is kept in its tag and removed, so a rebind adds no second one.
        swipeLayout.removeSwipeListener((SwipeLayout.SwipeListener) swipeLayout.getTag());
        SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {
                // 如果当前有其他展开的项，则关闭它 如果是同一个，则不执行关闭
                if (currentExpandedSwipeLayout != null && currentExpandedSwipeLayout != swipeLayout) {
                    currentExpandedSwipeLayout.close(true); // 关闭当前展开的
                }
            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {
                currentExpandedSwipeLayout = swipeLayout; // 记录当前展开的项
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        };
        // The tag must keep holding this listener, because the next bind casts the tag back to a
        // SwipeListener to remove it; storing anything else in this view's tag would break that
        // cast.
        swipeLayout.setTag(swipeListener);
        swipeLayout.addSwipeListener(swipeListener);
    }

}
