/*
 * Shows the goods of one shop out of a group of selected shops, with a horizontal strip of those
 * shops so the user can switch between them. The constructor takes the cart view, cart dialog and
 * shop list from the host; when the list is accepted, its first entry replaces the passed isWork
 * and distancePrice, sets shopId, and the cart view is told which shop ids to show. onCreateView
 * hands the cart objects and first shop to a NewAgentShopGoodsView, then builds the shop strip.
 * Tapping a shop stores selectPos and shopId, loads that shop into the goods view and redraws the
 * strip so its name is highlighted.
 */
package com.eltalin.o2o.fragment.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.o2o.widget.NewAgentShopGoodsView;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.shopcar.PinDanShopCarView;
import com.eltalin.soudian.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class UbuyNewAgentShopDetailsClassFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    /**
     * Default used only when the constructor's list check fails; otherwise the first shop's value
     * replaces it.
     */
    private Double distancePrice=0.00;
    private BaseQuickAdapter<ShopInfoBean.InfoBean, BaseViewHolder> pindanShopListAdapter;
    private PinDanShopCarView shopcarview;
    private ShopCarDialog shopcardialog;
    private int isWork = 1;
    /**
     * The same list object serves as the adapter's data, so the strip positions match its indexes.
     */
    private ArrayList<ShopInfoBean.InfoBean> selectShop;
    private int selectPos=0;//选择的哪一个商家
    private Long shopId;  //当前类目选择的商家
    private NewAgentShopGoodsView shopGoodsView;
    private RecyclerView rvShoplist;
    private View view;

    /**
     * Used when the system re-creates the fragment. Such a page has no cart views, so
     * AgentHomeActivity removes it and shows one made with the constructor below.
     */
    public UbuyNewAgentShopDetailsClassFragment() {
    }

    public UbuyNewAgentShopDetailsClassFragment(Double distancePrice, int isWork, PinDanShopCarView shopcarview, ShopCarDialog shopcardialog, ArrayList<ShopInfoBean.InfoBean> selectShop,Long shopId) {
            this.distancePrice=distancePrice;
            this.isWork=isWork;
            this.shopcarview=shopcarview;
            this.shopcardialog=shopcardialog;
            this.selectShop=selectShop;
            // Only when isAbsList accepts the list are the first shop's values used; otherwise the
            // passed distancePrice and isWork stay and shopId stays null.
            if(ValidateUtil.isAbsList(selectShop)){
                ShopInfoBean.InfoBean shopInfoBean = selectShop.get(0);
                this.isWork = shopInfoBean.getIsWork();
                this.distancePrice = shopInfoBean.getDistancePrice();
                this.shopId=shopInfoBean.getId();
                ArrayList<Long> shopIds = new ArrayList<>();
                // Shops without an id are left out of the cart filter; for shops with ids 5, null
                // and 9 the cart gets [5, 9].
                for (ShopInfoBean.InfoBean selectShopBean : selectShop) {
                    if(selectShopBean.getId()==null){
                        continue;
                    }
                    shopIds.add(selectShopBean.getId());
                }
                // shopcarview is used here, so it must be given whenever the list is accepted.
                this.shopcarview.setShowShops(shopIds);
            }
    }

    @Override
    public View getScrollableView() {
        // shopGoodsView is only assigned in onCreateView, so this must not be called before the
        // view exists.
        return shopGoodsView.getGoodsListView();
    }


    /**
     * Argument key read in onCreateView; a host passes the square id in the fragment's arguments
     * under this name.
     */
    public class Extras {
        public static final String SQUAREID = "squareId";

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ubuynewagentdetails, container, false);
        shopGoodsView=view.findViewById(R.id.shopGoodsView);
        shopGoodsView.bindView(shopcarview,shopcardialog);
        // shopId is null when the constructor's list check failed, and then no preset shop info is
        // passed.
        if(shopId!=null){
            shopGoodsView.setPreInfo(shopId, distancePrice, isWork);
        }
        Bundle args = getArguments();
        if (args != null) {
            String squareId = args.getString(Extras.SQUAREID);
            // An empty or missing square id leaves the goods view's own value unchanged.
            if (ValidateUtil.isNotNull(squareId)) {
                shopGoodsView.setSquareId(squareId);
            }
        }
        // With no accepted list only a toast is shown, but the strip below is still built with the
        // same data.
        if(ValidateUtil.isAbsList(selectShop)){
            shopGoodsView.initShopInfo(selectShop.get(0));
        }else{
            ToastUtils.showShort(GetTextUtil.getResText(getContext(), R.string.No_Merchants));
        }
        // rvShoplist must be found before the adapter setup, which sets its layout manager and
        // adapter.
        rvShoplist=view.findViewById(R.id.rv_shoplist);
        initPinDanShopListAdapter(selectShop);
        return view;
    }

    /**
     * Unlike setShopInfo, this updates only the cart view, not the goods list.
     */
    public void initShopInfo(ShopInfoBean.InfoBean infoBean) {
        shopcarview.setShopInfo(infoBean);
    }
    /**
     * 加载新的商家信息
     */
    private void  setShopInfo(ShopInfoBean.InfoBean item){
        if(shopGoodsView!=null){
            shopGoodsView.initShopInfo(item);
        }
    }

    //初始化适配器
    private void initPinDanShopListAdapter(ArrayList<ShopInfoBean.InfoBean> data) {
        if(pindanShopListAdapter==null){
            pindanShopListAdapter = new BaseQuickAdapter<ShopInfoBean.InfoBean, BaseViewHolder>(R.layout.item_shophome_pindan, data) {

                @Override
                protected void convert(BaseViewHolder helper, ShopInfoBean.InfoBean item) {
                    CircleImageView shopImageview = helper.getView(R.id.cimg_shopicon);
                    TextView tvShopname = helper.getView(R.id.tv_shopname);
                    // The row's position is compared with selectPos below to choose the highlight
                    // colour.
                    int pos = helper.getAdapterPosition();
                    Glide.with(mContext).load(item.getImageUrl()).error(R.mipmap.ic_launcher).into(shopImageview);

                    String sysLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                    // A stored language other than "cn" shows the localized name from
                    // getShopNameLang; otherwise the plain name, or an empty string when it is
                    // missing.
                    if(ValidateUtil.isNotNull(sysLanguage)&& !sysLanguage.equals("cn")){
                        tvShopname.setText(LanguageUtils.getGsonString(item.getShopNameLang(),mContext));
                    }else{
                        tvShopname.setText(ValidateUtil.isNotNull(item.getShopName())?item.getShopName():"");
                    }
                    tvShopname.setTextColor(pos==selectPos? mContext.getResources().getColor(com.mobile.auth.R.color.colorAccent):Color.BLACK);

                }
            };
            pindanShopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // selectPos must change before the redraw so that convert highlights the new
                    // row; redrawing every row also clears the old highlight, e.g. tapping row 2
                    // while row 0 was selected repaints both.
                    selectPos=position;
                    shopId=pindanShopListAdapter.getData().get(position).getId();
                    //设置选中的商家
                    setShopInfo(pindanShopListAdapter.getData().get(position));
                    pindanShopListAdapter.notifyDataSetChanged();
                }
            });
            pindanShopListAdapter.setLoadMoreView(new MLoadMoreView());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvShoplist.setLayoutManager(linearLayoutManager);
            rvShoplist.setAdapter(pindanShopListAdapter);
        }else{
            // Replacing the data does not reset selectPos, so the highlight stays on the same
            // position in the new list.
            pindanShopListAdapter.setNewData(data);
            pindanShopListAdapter.notifyDataSetChanged();
        }
    }

}
