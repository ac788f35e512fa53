/*
 * Shows a page-by-page list of recommended shops fetched from the server for the stored location.
 * When the view is created, the adapter is attached to the ListView over dataBeanList, page is
 * reset to 1 and the first request is sent; loadMore asks for the next page. Each successful
 * response is parsed with Gson, appended to dataBeanList, pushed to the adapter and also handed to
 * fillData, while onBindView builds one extra row per shop inside ll_container. The page counter
 * is the state shared between loadMore and the request callbacks.
 */
package com.eltalin.o2o.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.common.view.ViewController;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.ModHomeShopListAdapter;
import com.eltalin.baidushenghuo.adapter.home.ModHomeShopDiscountAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ModHomeShopHuodongBean;
import com.eltalin.baidushenghuo.manager.AutoLineFeedLayoutManager;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The context given to either constructor must be an Activity, since it is cast to Activity for
 * the adapter and for posting image loads to the UI thread.
 */
public class ShopListViewController extends ViewController<List<ModHomeShopHuodongBean.DataBean>> {

    private ListView lv_shop_list;
    private LinearLayout ll_container;

    /**
     * Kept because the inflater, Glide, toasts and the Activity casts all need it after
     * construction.
     */
    private Context mContext;//必须保证保存了context
    private String city;
    private String lat;
    private String lng;

    /**
     * page is 1-based and sent as a string with each request; size is the page length, 10 rows per
     * request.
     */
    private int page = 1;
    private int size = 10;
    private String county;//县
    private String province;//省

    public ShopListViewController(Context context){
        super(context);
        mContext = context;
    }

    private ModHomeShopListAdapter shopListAdapter;
    private List<ModHomeShopHuodongBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * The anonymous callback uses this field to reach the controller, because this inside it
     * refers to the callback object.
     */
    private ShopListViewController controller = this;

    //加载更多
    public void loadMore(){
        // Incremented before the request, so the first loadMore after creation asks for page 2;
        // the rows it brings are appended, not substituted.
        page++;
        getRecommendShopList();
    }

    /**
     * city, lat and lng are passed to every list request; the one-argument constructor leaves them
     * null.
     */
    public ShopListViewController(Context context, String city, String lat, String lng){
        super(context);
        mContext = context;
        this.city = city;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    protected int resLayoutId() {
        return R.layout.controller_shop_list;
    }

    @Override
    protected void onCreatedView(View view) {
        lv_shop_list = view.findViewById(R.id.lv_shop_list);
        ll_container = view.findViewById(R.id.ll_container);

        // The adapter is built over the same dataBeanList instance, so adding to that list and
        // calling notifyDataSetChanged is enough to show new rows.
        shopListAdapter = new ModHomeShopListAdapter((Activity)mContext,mContext,dataBeanList);
        lv_shop_list.setAdapter(shopListAdapter);
        // Reset so a recreated view starts again from the first page; dataBeanList is not cleared
        // here, so rows already loaded stay.
        page = 1;
        getRecommendShopList();

        setListener();
    }

    @Override
    protected void onBindView(List<ModHomeShopHuodongBean.DataBean> dataBeans) {

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Each shop gets a freshly inflated row added to ll_container; rows added by earlier calls
        // are not removed.
        for (final ModHomeShopHuodongBean.DataBean info:dataBeans){
            View view = layoutInflater.inflate(R.layout.item_home_huodong_list_mod,null);
            final ViewHolder viewHolder = new ViewHolder();

            viewHolder.iv_image = view.findViewById(R.id.iv_image);
            viewHolder.iv_image1 = view.findViewById(R.id.iv_image1);
            viewHolder.iv_image2 = view.findViewById(R.id.iv_image2);
            viewHolder.iv_image3 = view.findViewById(R.id.iv_image3);
            viewHolder.iv_image4 = view.findViewById(R.id.iv_image4);
            viewHolder.tv_name_address = view.findViewById(R.id.tv_name_address);
            viewHolder.tv_score = view.findViewById(R.id.tv_score);
            viewHolder.tv_orderCounts = view.findViewById(R.id.tv_orderCounts);
            viewHolder.tv_appointmentTime = view.findViewById(R.id.tv_appointmentTime);
            viewHolder.tv_distance = view.findViewById(R.id.tv_distance);
            viewHolder.rb_xingxing = view.findViewById(R.id.rb_xingxing);
            viewHolder.tv_huodong_1 = view.findViewById(R.id.tv_huodong_1);
            viewHolder.tv_huodong_2 = view.findViewById(R.id.tv_huodong_2);
            viewHolder.tv_huodong_3 = view.findViewById(R.id.tv_huodong_3);
            viewHolder.tv_huodong_4 = view.findViewById(R.id.tv_huodong_4);
            viewHolder.tv_peisong = view.findViewById(R.id.tv_peisong);
            viewHolder.ll_huodong_4 = view.findViewById(R.id.ll_huodong_4);
            viewHolder.ll_huodong_3 = view.findViewById(R.id.ll_huodong_3);
            viewHolder.ll_huodong_2 = view.findViewById(R.id.ll_huodong_2);
            viewHolder.ll_huodong_1 = view.findViewById(R.id.ll_huodong_1);

            viewHolder.tv_safety_grade = view.findViewById(R.id.tv_safety_grade);
            viewHolder.iv_dayang = view.findViewById(R.id.iv_dayang);
            viewHolder.recyclerView = view.findViewById(R.id.recyclerView);


            // The image load waits 200 ms through a Handler made on the calling thread, then runs
            // on the Activity's UI thread; Glide caches the source data, sizes the request to
            // 200×200 and shows icon_no_pic on error.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(mContext)
                                    .load(info.getImageUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .override(200,200)
                                    .error(R.drawable.icon_no_pic)
                                    .into(viewHolder.iv_image);
                        }
                    });
                }
            }, 200);


            viewHolder.tv_name_address.setText(info.getShopName());

            // The appointment text is set only when isPeiSong is not 1 and isDaoDian is 1, as the
            // Book string followed by getAppointmentTime; other shops keep what the layout shows.
            if (1!=info.getIsPeiSong()){
                if (1==info.getIsDaoDian()){
                    viewHolder.tv_appointmentTime.setText(GetTextUtil.getResText(mContext, R.string.Book) +info.getAppointmentTime());
                }
            }

            try {
                // The star value is parsed through its string form; if parsing fails the exception
                // is dropped and the bar keeps its previous rating.
                viewHolder.rb_xingxing.setRating(Float.parseFloat(""+info.getStar()));
            }catch (Exception e){
            }
            // Both branches give the same form, e.g. 12 orders shows 月售12单 and 0 shows 月售0单.
            if (0!=info.getMonthOrderCount()){
                viewHolder.tv_orderCounts.setText("月售"+info.getMonthOrderCount()+"单");
            }else {
                viewHolder.tv_orderCounts.setText("月售0单");
            }

            //距离显示
            if (info.getLength()<50){
                // Below 1 the length is shown in rounded metres (0.356 → 356m), from 1 up to under
                // 50 as the raw value with km (3.2 → 3.2km), and 50 or more shows nothing.
                if (info.getLength()<1){
                    viewHolder.tv_distance.setText(Math.round(info.getLength()*1000)+"m");
                }else {
                    viewHolder.tv_distance.setText(info.getLength()+"km");
                }
            }else  {
                viewHolder.tv_distance.setText("");
            }

            //优惠活动，以流布局呈现出来
            AutoLineFeedLayoutManager layoutManager = new AutoLineFeedLayoutManager(mContext, false ) ;

            // Each row gets its own layout manager and adapter because every shop has its own
            // discount list.
            viewHolder.recyclerView.setLayoutManager(layoutManager);
            List<String> discounList = new ArrayList<>();

            // Only the names of non-null game entries are shown; getGameList must not return null
            // here or the loop throws.
            for (int i=0;i<info.getGameList().size();i++){
                if (info.getGameList().get(i)!=null){
                    discounList.add(info.getGameList().get(i).getName());
                }
            }

            ModHomeShopDiscountAdapter adapter = new ModHomeShopDiscountAdapter(mContext,discounList);

            viewHolder.recyclerView.setAdapter(adapter);

            // TextUtils.isEmpty also covers null, so a missing level clears the text.
            if (!TextUtils.isEmpty(info.getFoodSafeLevel())){
                viewHolder.tv_safety_grade.setText("食品安全等级"+info.getFoodSafeLevel());
            }else {
                viewHolder.tv_safety_grade.setText("");
            }
            // iv_dayang is hidden only when isWork is 1; any other value shows it.
            if (info.getIsWork()==1){
                viewHolder.iv_dayang.setVisibility(View.GONE);
            }else {
                viewHolder.iv_dayang.setVisibility(View.VISIBLE);
            }


            ll_container.addView(view);

        }

    }
    /**
     * Holds the views of one inflated row; a new holder is made for each row and is not reused.
     */
    class ViewHolder{
        ImageView iv_image;
        ImageView iv_image1;
        ImageView iv_image2;
        ImageView iv_image3;
        ImageView iv_image4;
        TextView tv_name_address;
        TextView tv_score;
        TextView tv_orderCounts;//月售xx单
        TextView tv_appointmentTime;
        TextView tv_distance;
        RatingBar rb_xingxing;//商家评星
        ImageView iv_dayang;
        TextView tv_safety_grade;//食品安全等级

        LinearLayout ll_huodong_4;
        TextView tv_huodong_4;

        LinearLayout ll_huodong_3;
        TextView tv_huodong_3;

        LinearLayout ll_huodong_2;
        TextView tv_huodong_2;

        LinearLayout ll_huodong_1;
        TextView tv_huodong_1;

        TextView tv_peisong;
        RecyclerView recyclerView;

    }


    //推荐商家列表 json
    private void getRecommendShopList() {

        // Requests page number page with size rows for the stored location; the two empty strings
        // fill the remaining arguments.
        ApiHomeActions.getRecommendShopList2(province,city, county,lng,lat,page+"",""+size,"","", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                ModHomeShopHuodongBean modHomeShopHuodongBean = gson.fromJson(responseInfo.result,ModHomeShopHuodongBean.class);
                // On status 1 the rows are appended (this class never clears them, so pages
                // accumulate) and the adapter is refreshed; any other status shows the server's
                // error text; fillData then receives the parsed data whatever the status.
                if (1==modHomeShopHuodongBean.getStatus()){

                    if (ValidateUtil.isAbsList(modHomeShopHuodongBean.getData())){
                        dataBeanList.addAll(modHomeShopHuodongBean.getData());
                    }
                    shopListAdapter.notifyDataSetChanged();
                }else{
                    ToastUtil.showToast(mContext,modHomeShopHuodongBean.getError());
                }

                //绑定数据
                controller.fillData(modHomeShopHuodongBean .getData());
            }

            @Override
            public void onFailure(HttpException e, String s) {

                // page is stepped back, so the next loadMore requests the failed page again.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showToast(mContext,"获取列表失败");

            }
        });
    }

    /**
     * Has no body; onCreatedView calls it after the first request has been sent.
     */
    private void setListener() {

    }





}
