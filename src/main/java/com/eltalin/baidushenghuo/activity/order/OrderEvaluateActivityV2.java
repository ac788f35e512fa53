/*
 * Lets a user rate a finished order: each of its goods, the shop and, when the order has a courier
 * name, the courier, plus a comment, photos and an anonymous flag. onCreate binds the views, wires
 * the two rating bars and the goods adapter, loads the order with getOrderInfo to fill the names
 * and goods list, then resets the shared photo list to a single add-photo tile. Pressing submit
 * gathers every rating into mList, and submit then compresses up to four chosen photos with Luban.
 * pendingZips counts the compressions still running, and the last one to finish either calls
 * submitDatas, which sends the ratings JSON and the photo paths to evaluateGood, or just hides the
 * dialog if any compression failed. A successful upload posts an EVALUATEORDER event on EventBus
 * and leaves the screen.
 */
package com.eltalin.baidushenghuo.activity.order;

import am.widget.drawableratingbar.DrawableRatingBar;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.common.mulitiPic.ImageData;
import com.common.mulitiPic.ImageItem;
import com.common.mulitiPic.MediaUtil;
import com.common.mulitiPic.NoScrollGridView;
import com.common.mulitiPic.PublishPhotoAdapter;
import com.common.mulitiPic.SelectPicActivity;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.order.OrderEvaluateGoodsAdapteV2;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.order.OrderEvaluateGoodsBean;
import com.eltalin.baidushenghuo.data.OrderEvaluateData;
import com.eltalin.baidushenghuo.utils.CompressImage;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.o2o.activity.shop.foot.FootAdapter.OnItemTwoValueCallBack;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Extends BaseActivity, whose inherited mContext serves as the Context for dialogs, the photo
 * adapter and permission requests.
 */
public class OrderEvaluateActivityV2 extends BaseActivity  {
    private static final String TAG = "OrderEvaluateActivity";
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.rb_shop)
    DrawableRatingBar rbShop;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;

    @BindView(R.id.tv_postman_name)
    TextView tvPostmanName;
    @BindView(R.id.rb_send)
    DrawableRatingBar rbSend;
    @BindView(R.id.iv_evaluate_all)
    ImageView ivEvaluateAll;
    @BindView(R.id.ll_good)
    LinearLayout ll_good;
    @BindView(R.id.ll_anonymous)
    LinearLayout llAnonymous;
    @BindView(R.id.cb_anonymous)
    CheckBox cbAnonymous;
    @BindView(R.id.gridview)
    NoScrollGridView mGridView;
    /**
     * Shop rating sent in the type 3 entry; it starts at 5 and changes only when rbShop reports a
     * rating change, so an untouched bar submits 5.
     */
    private int deliveryPoint = 5;
    /**
     * Courier rating from rbSend, also 5 by default, sent in a type 2 entry only when isSend is
     * true.
     */
    private int point = 5;
    /**
     * Compressed file paths for photo slots 1 to 4; submit resets all four to empty before each
     * attempt, and a slot stays empty unless its compression succeeds.
     */
    private String image1 = "";
    private String image2 = "";
    private String image3 = "";
    private String image4 = "";
    /**
     * Number of compressions still running for the current submit, and whether any has failed;
     * whichever callback brings pendingZips to 0 chooses between uploading and only hiding the
     * dialog.
     */
    private int pendingZips = 0;
    private boolean zipFailed = false;
    private String orderNo = "";
    private OrderEvaluateGoodsAdapteV2 adapter;
    /**
     * Mirrors the selected state of ivEvaluateAll; the icon toggles it, and it is re-read from the
     * adapter when the adapter reports position 0.
     */
    private boolean isAllChecked = false;
    private List<OrderEvaluateData> mList = new ArrayList<>();
    private String shopName = "";
    private String sendName = "";
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Set by the success callback of getOrderInfo; until then the ids stay null and the names stay
     * empty, and submit sends them in that state.
     */
    private Long sendId;
    private Long shopId;
    /**
     * True when the order has a courier name; it decides whether the courier row is shown and
     * whether submit adds a type 2 entry.
     */
    private boolean isSend = false;
    private PublishPhotoAdapter mAdapter;
    public ArrayList<ImageItem> publishPhoto;
    private String[] needPermissions;

    {
        // Permissions checked before the photo picker opens: the camera, plus reading and writing
        // external storage.
        needPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because the callback of initData fills the adapter
        // that initView creates; initMulitiPic runs last and clears the static photo list,
        // dropping any items left in it.
        setContentView(R.layout.activity_order_evaluate_v2);
        ButterKnife.bind(this);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        initView();
        initData();
        initMulitiPic();
    }

    @Override
    public void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // The order number arrives in the intent extra keyed by EXTRA_CODE.S_ORDERNO and keys both
        // the info request and the evaluation upload.
        orderNo = this.getIntent().getStringExtra(EXTRA_CODE.S_ORDERNO);
        tvBack.setVisibility(View.VISIBLE);
        tvMainTitle.setText(getResources().getString(R.string.evaluate));
        String isHiddenCommenList = SharePreferenceMethodUtils.getIsHiddenCommenList();
        // Only a stored value of exactly "1" hides ll_good; any other value leaves it as the
        // layout sets it.
        if("1".equals(isHiddenCommenList)){
            ll_good.setVisibility(View.GONE);
        }
        String has_anonymous_user_comments = SharePreferenceMethodUtils.getIsAnonymousUserComments();
        // The anonymous row is shown only when the stored flag is the string "1"; a null or other
        // value hides it, and submitDatas still reads cbAnonymous in its layout state.
        if(ValidateUtil.isNotNull(has_anonymous_user_comments)){
            if(has_anonymous_user_comments.equals("1")){
                llAnonymous.setVisibility(View.VISIBLE);
            }else {
                llAnonymous.setVisibility(View.GONE);
            }
        }else {
            llAnonymous.setVisibility(View.GONE);
        }

        Drawable disableDrawable = getResources().getDrawable(R.drawable.icon_shoucang);
        Drawable checkedDrawable = getResources().getDrawable(R.drawable.icon_shoucang2);
        // Both bars share the same unselected and selected star drawables.
        rbShop.setRatingDrawable(disableDrawable, checkedDrawable);
        rbSend.setRatingDrawable(disableDrawable, checkedDrawable);
        rbShop.setOnRatingChangeListener(new DrawableRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(int currRating, int lastRating) {
                // rbShop writes deliveryPoint, which submit puts in the shop (type 3) entry.
                deliveryPoint = currRating;
                LogUtils.eTag("test--", "**sss**" + deliveryPoint);
            }

            @Override
            public void onRatingSelected(int rating) {
                LogUtils.eTag("test--", "**s**" + deliveryPoint);
            }
        });
        rbSend.setOnRatingChangeListener(new DrawableRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(int currRating, int lastRating) {
                // rbSend writes point, which becomes the star value of the courier (type 2) entry.
                point = currRating;
                LogUtils.eTag("test--", "**qishou**" + point);
            }

            @Override
            public void onRatingSelected(int rating) {

            }
        });
        adapter = new OrderEvaluateGoodsAdapteV2();
        rvGoods.setAdapter(adapter);
        adapter.setCallBack(new OnItemTwoValueCallBack() {
            @Override
            public void onRvOperaCallBack(Object o1, Object o2) {
                // The adapter passes a position as o1; only position 0 makes the activity re-read
                // whether all goods are checked and update the select-all icon to match.
                int position = (int) o1;
                if (position == 0) {
                    isAllChecked = adapter.isAllChecked();
                    ivEvaluateAll.setSelected(isAllChecked);
                }
            }
        });
    }

    @Override
    public void initData() {
        ApiOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                OrderDetailBean bean = new Gson().fromJson(responseInfo.result, OrderDetailBean.class);
                // Nothing is updated unless status is 1 and info is present, and a status other
                // than 1 shows no message.
                if (1 == bean.getStatus() && bean.getInfo() != null) {
                    sendId = bean.getInfo().getDeliveryId();
                    shopId = bean.getInfo().getShopId();
                    shopName = bean.getInfo().getShopName();
                    sendName = bean.getInfo().getPostmanName();
                    OrderEvaluateActivityV2.this.tvShopName.setText(getResources().getString(R.string.You_right) + bean.getInfo().getShopName() + getResources().getString(R.string.How_satisfied_service));
                    // An empty or null courier name hides the courier row and sets isSend to
                    // false, so submit adds no courier entry.
                    if (TextUtils.isEmpty(bean.getInfo().getPostmanName())) {
                        OrderEvaluateActivityV2.this.tvPostmanName.setVisibility(View.GONE);
                        OrderEvaluateActivityV2.this.rbSend.setVisibility(View.GONE);
                        isSend = false;
                    } else {
                        isSend = true;
                        OrderEvaluateActivityV2.this.tvPostmanName.setVisibility(View.VISIBLE);
                        OrderEvaluateActivityV2.this.rbSend.setVisibility(View.VISIBLE);
                        OrderEvaluateActivityV2.this.tvPostmanName.setText(getResources().getString(R.string.You_right) + bean.getInfo().getPostmanName() + getResources().getString(R.string.How_satisfied_service));
                    }
                    ArrayList<OrderEvaluateGoodsBean> temp = new ArrayList<>();
                    if (ValidateUtil.isAbsList(bean.getInfo().getGoods())) {
                        for (OrderDetailBean.InfoBean.GoodsBean i : bean.getInfo().getGoods()) {
                            // Null goods are skipped, so the adapter list can be shorter than the
                            // list from the server.
                            if (i != null) {
                                OrderEvaluateGoodsBean goodsBean = new OrderEvaluateGoodsBean();
                                goodsBean.goodsAttrVals = i.goodsAttrVals;
                                goodsBean.goodsId = i.getGoodsId();
                                goodsBean.imageUrl = i.getImageUrl();
                                String language = SharePreferenceMethodUtils.getSysSameLanguage();
                                // When the stored language is set and is not "cn", the name comes
                                // from the nameLang JSON through LanguageUtils; otherwise the
                                // plain name is used. Example: "en" takes the nameLang path, while
                                // null or "cn" takes getName.
                                if (ValidateUtil.isNotNull(language) && !"cn".equals(language)) {
                                    goodsBean.name = LanguageUtils.getGsonString(i.getNameLang(), OrderEvaluateActivityV2.this);
                                } else {
                                    goodsBean.name = i.getName();
                                }
                                temp.add(goodsBean);
                            }
                        }
                    }
                    bean.getInfo().zygoods = temp;
                    // The rebuilt list replaces whatever the adapter held; submit later reads each
                    // item's reviewStar and comment back through adapter.getList().
                    adapter.setData(bean.getInfo().zygoods, false);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The failure message is shown as it is; s + "" turns a null message into the text
                // "null" instead of throwing.
                Toast.makeText(OrderEvaluateActivityV2.this, s + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Key under which a caller passes the order number in the launching intent.
     */
    public class EXTRA_CODE {
        public final static String S_ORDERNO = "orderNo";
    }


    private void initMulitiPic() {
        // ImageData.displayImageList is static and is cleared here. On this first call mAdapter is
        // null, so the list ends up holding only the add-photo tile.
        ImageData.displayImageList.clear();
        if (mAdapter == null) {
            mAdapter = new PublishPhotoAdapter(this.mContext, ImageData.displayImageList);
            mGridView.setAdapter(mAdapter);
            ImageItem addPhoto = new ImageItem();
            // A non-zero addPhoto resource id marks an item as the add tile; the click handler and
            // submit both test the last item of the list for it.
            addPhoto.setAddPhoto(R.drawable.moments_icon_addpic);
            ImageData.displayImageList.add(addPhoto);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setmClickPublishDelete(new PublishPhotoAdapter.ClickPublishDelete() {
            @Override
            public void clickPublishDelete(int position) {
                // A delete removes the item at the tapped position from the shared list and
                // redraws the grid.
                ImageData.displayImageList.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setmClickPublishPhoto(new PublishPhotoAdapter.ClickPublishPhoto() {
            @Override
            public void clickPublishPhoto(int position, ImageView imageView) {
                // The picker opens only when the list still ends with the add tile and that tile
                // was the one tapped; taps on photos do nothing here.
                if (ImageData.displayImageList.get(ImageData.displayImageList.size() - 1).getAddPhoto() != 0) {
                    if (position == ImageData.displayImageList.size() - 1) {
                        // Without all three permissions, the picker opens only after the user
                        // grants them, and a denial does nothing; with them, it opens at once with
                        // the same type "4" extra.
                        if (!PermissionsUtil.hasPermission(mContext, needPermissions)) {
                            PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                                @Override
                                public void permissionGranted(String[] permissions) {
                                    Intent intent = new Intent(mContext, SelectPicActivity.class);
                                    intent.putExtra("type", "4");
                                    startActivity(intent);
                                }

                                @Override
                                public void permissionDenied(String[] permissions) {
                                }
                            }, needPermissions);
                        } else {
                            startActivity(new Intent(mContext, SelectPicActivity.class).putExtra("type", "4"));
                        }
                    }

                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the screen returns, an emptied shared list gets a new add tile so the grid is not
        // left with nothing to tap, and the grid is then redrawn from the list.
        if (ImageData.displayImageList.size() == 0) {
            ImageItem addPhoto = new ImageItem();
            addPhoto.setAddPhoto(R.drawable.moments_icon_addpic);
            ImageData.displayImageList.add(addPhoto);
        }
        if (mAdapter == null) {
            mAdapter = new PublishPhotoAdapter(this.mContext, ImageData.displayImageList);
            mGridView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private String toCompressBmp(ImageItem imageItem) {
        String returnImage = null;
        String oldPath = imageItem.getOriginalPath();
        MediaUtil.createPhotoFile();
        String imageName = imageItem.getName();
        System.out.println("---lqq------imageName--->" + imageName);
        // 77 marks a photo taken with the camera
        if (imageItem.getCameraPhoto() == 77) {
            returnImage = imageItem.getOriginalPath();
            CompressImage.compressBmp(oldPath, 200, returnImage);
        } else {
            CompressImage.compressBmp(oldPath, 300, "");
            if (oldPath.contains("http")) {
                returnImage = null;
            } else {
                returnImage = oldPath;
            }
        }
        return returnImage;
    }


    @OnClick({R.id.tv_back, R.id.btn_submit, R.id.iv_evaluate_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.iv_evaluate_all:
                // The select-all icon flips the stored state and passes it to the adapter through
                // setAdapterDataChecked.
                isAllChecked = !isAllChecked;
                ivEvaluateAll.setSelected(isAllChecked);
                adapter.setAdapterDataChecked(isAllChecked);
                break;
            case R.id.btn_submit:
                // mList is rebuilt on each press, so repeated submits do not stack entries.
                mList.clear();
                for (OrderEvaluateGoodsBean bean : adapter.getList()) {
                    // Type 1 entries carry the goods id and star, with a null reviewStar sent as
                    // 0. Example: two goods and a courier give four entries, two of type 1, one of
                    // type 3 and one of type 2.
                    mList.add(new OrderEvaluateData(1, "", bean.goodsId, 0, bean.reviewStar == null ? 0 : bean.reviewStar, bean.comment));
                }
                // The shop entry is always added, so mList.get(0) in the log below exists even
                // when the goods list is empty.
                mList.add(new OrderEvaluateData(3, shopName, shopId, 0, deliveryPoint, etContent.getText().toString()));
                LogUtils.eTag("test--", mList.get(0).star + "---" + deliveryPoint);
                if (isSend) {
                    mList.add(new OrderEvaluateData(2, sendName, sendId, 0, point, ""));
                }
                submit();
                break;

        }
    }

    /**
     * pos is the photo's 1-based slot. Each successful compression sets image pos to that file's
     * path.
     */
    private void zipImg(String path, int pos) {
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("测试", "开始");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The slot number chooses which image field this result fills; a pos
                        // outside 1 to 4 still counts pendingZips down.
                        switch (pos) {
                            case 1:
                                image1 = file.getAbsolutePath();
                                break;
                            case 2:
                                image2 = file.getAbsolutePath();
                                break;
                            case 3:
                                image3 = file.getAbsolutePath();
                                break;
                            case 4:
                                image4 = file.getAbsolutePath();
                                break;
                            default:
                                break;
                        }
                        // The upload is started once every launched compression has finished.
                        pendingZips--;
                        if (pendingZips == 0) {
                            if (zipFailed) {
                                sysCommon.hideProgressDialog();
                            } else {
                                submitDatas();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No submission is started after a failure. The progress dialog is hidden
                        // once all compressions have finished.
                        Log.e("测试", "失败");
                        zipFailed = true;
                        pendingZips--;
                        if (pendingZips == 0) {
                            sysCommon.hideProgressDialog();
                        }
                    }
                }).launch();
    }


    private void submit() {
        // The dialog is hidden in submitDatas' response callbacks, or when a photo fails to compress.
        sysCommon.showProgressDialog(mContext);
        publishPhoto = new ArrayList<>();
        int hidePosition = 0;
        // The code works on a copy of the shared list, so removing the add tile leaves the grid's
        // own list intact.
        publishPhoto.addAll(ImageData.displayImageList);
        if (publishPhoto.size() != 0) {
            // hidePosition holds the addPhoto id of the last item, not a position; a non-zero
            // value means the last item is the add tile.
            hidePosition = publishPhoto.get(publishPhoto.size() - 1).getAddPhoto();
        }
        //去除添加照片的icon
        if (hidePosition != 0) {
            publishPhoto.remove(publishPhoto.size() - 1);
        }
        image1 = "";
        image2 = "";
        image3 = "";
        image4 = "";
        // Example: [photoA, photoB, add tile] leaves two photos, so pendingZips is 2, slots 2 and
        // 1 are compressed, and the second callback to finish starts the upload or hides the
        // dialog. Clearing zipFailed stops a failure in an earlier attempt from blocking this one.
        pendingZips = publishPhoto.size();
        zipFailed = false;
        // The cases fall through on purpose: with n photos, slots n down to 1 are each compressed.
        // The upload starts once every compression has finished. Zero photos, or more than four,
        // go straight to submitDatas with empty image fields.
        switch (publishPhoto.size()) {
            case 4:
                zipImg(publishPhoto.get(3).getOriginalPath(), 4);
            case 3:
                zipImg(publishPhoto.get(2).getOriginalPath(), 3);
            case 2:
                zipImg(publishPhoto.get(1).getOriginalPath(), 2);
            case 1:
                zipImg(publishPhoto.get(0).getOriginalPath(), 1);
                break;
            default:
                submitDatas();
                break;
        }
    }

    private void submitDatas() {
        // All ratings travel as one JSON array of OrderEvaluateData in the pics argument; image1
        // to image4 carry the compressed paths and stay empty for unused slots.
        String pics = new Gson().toJson(mList);
        LogUtils.eTag("test--", pics);
        // Anonymous is "1" only when the box is checked; the language argument is fixed to "cn".
        String is_anonymous = cbAnonymous.isChecked() ? "1" : "0";
        ApiOrderActions.evaluateGood(orderNo, pics, image1, image2, image3, image4,is_anonymous,"cn", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "onSuccess: " + responseInfo.result);
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Status 1 shows a success toast, posts EVALUATEORDER on EventBus and leaves the
                // screen; any other status shows the server's error text. The dialog is hidden in
                // both cases.
                if (1 == bean.getStatus()) {
                    Toast.makeText(OrderEvaluateActivityV2.this.mContext, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.EVALUATEORDER));
                    OrderEvaluateActivityV2.this.onBackPressed();
                } else {
                    Toast.makeText(OrderEvaluateActivityV2.this, bean.getError(), Toast.LENGTH_SHORT).show();
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                Toast.makeText(OrderEvaluateActivityV2.this, getResources().getString(R.string.Network_connection_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
    
}
