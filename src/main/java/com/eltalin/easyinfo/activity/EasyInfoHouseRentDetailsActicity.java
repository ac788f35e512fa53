/*
 * Shows one rental-house post, fetched by its creation time, with its comments below, and lets the
 * user favorite it, dial the poster and add comments. initData reads the createTime extra and
 * calls initDetails. When the details response has status "1", that call stores the shared
 * informationBean, fills the header, banner, image list, price, layout, area, orientation, payment
 * and highlight views, and then loads the first comment page. Favorite toggling and comment
 * posting check informationBean before use. Paged comment loading is only wired once the review
 * adapter exists. Every response is parsed with Gson and counts as success only when its status is
 * "1".
 */
package com.eltalin.easyinfo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.common.utils.ValidateUtil;
import com.eltalin.common.widget.MoreChoiceFlowLayout;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoInformationDetailsBean;
import com.eltalin.easyinfo.bean.EasyInfoLikeBean;
import com.eltalin.easyinfo.bean.EasyInfoRentHouseItemBean;
import com.eltalin.easyinfo.bean.EasyInfoReviewListBean;
import com.eltalin.easyinfo.factory.EasyInfoDialogFactory;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoGetTextUtil;
import com.eltalin.easyinfo.utils.GsonFactory;
import com.eltalin.easyinfo.widget.EasyInfoRentHouseDetailsItem;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener so the bottom favorite and review rows both route through
 * onClick.
 */
public class EasyInfoHouseRentDetailsActicity extends EasyInfoBaseActivity implements View.OnClickListener {
private CircleImageView easyinfoItemInformationImgUsericon;
private ImageView easyinfoItemInformationImgKeep;
private ImageView easyinfoItemInformationImgMsg;
private TextView easyinfoItemInformationTvUsername;
private TextView easyinfoItemInformationTvTime;
private TextView easyinfoItemInformationTvSeecount;
private TextView easyinfoItemInformationTvLikecount;
private TextView easyinfoItemInformationTvPlcount;
/**流式布局的看房亮点*/
private MoreChoiceFlowLayout mflHouselight;
private LinearLayout llShoucang;
private LinearLayout llReview;
private ImageView imgShoucang;
private TextView tvShoucang;
private TextView tvCallphone;
private RecyclerView rvReviews;
private ArrayList<String> mImageDatas;
private RecyclerView rvImges;
private TextView tvPrice;
private TextView tvHuxing;
private TextView tvMianji;
private TextView tvChaoxiang;
private BGABanner bgaTopbanner;
private TextView tvPaytype;
private TextView tvTitle;
private TextView tvDetails;
/**
 * Created on the first initImages call and reused afterwards through setNewData.
 */
private BaseQuickAdapter<String, BaseViewHolder> imgesAdapter;
/**
 * Built by initReviewAdapter on the first successful comment load; loadMoreReviews reads its last
 * item as the paging cursor.
 */
private BaseQuickAdapter<EasyInfoReviewListBean.DataBean, BaseViewHolder> reViewBaseQuickAdapter;
/**
 * Post creation timestamp taken from the launching Intent under Extras.CREATETIME; it keys the
 * details request and the first comment page.
 */
private String mCreateTime;
/**
 * Page size sent as a string with every comment request, so each page asks for ten comments.
 */
private String mSize="10";
/**
 * Created on first use by getTime and shared by the header time and every comment row.
 */
private SimpleDateFormat simpleDateFormat;
@Override
protected int getLayoutId() {
return R.layout.easyinfo_activity_houserentdetails;
}
@Override
public void initView() {
tvTitle = (TextView) findViewById(R.id.tv_title);
tvDetails = (TextView) findViewById(R.id.tv_details);
easyinfoItemInformationImgUsericon = (CircleImageView) findViewById(R.id.easyinfo_item_information_img_usericon);
easyinfoItemInformationTvUsername = (TextView) findViewById(R.id.easyinfo_item_information_tv_username);
easyinfoItemInformationTvTime = (TextView) findViewById(R.id.easyinfo_item_information_tv_time);
easyinfoItemInformationTvSeecount = (TextView) findViewById(R.id.easyinfo_item_information_tv_seecount);
easyinfoItemInformationImgKeep = (ImageView) findViewById(R.id.easyinfo_item_information_img_keep);
easyinfoItemInformationTvLikecount = (TextView) findViewById(R.id.easyinfo_item_information_tv_likecount);
easyinfoItemInformationImgMsg = (ImageView) findViewById(R.id.easyinfo_item_information_img_msg);
easyinfoItemInformationTvPlcount = (TextView) findViewById(R.id.easyinfo_item_information_tv_plcount);
rvReviews = (RecyclerView) findViewById(R.id.rv_reviews);
llReview = (LinearLayout) findViewById(R.id.ll_review);
llShoucang = (LinearLayout) findViewById(R.id.ll_shoucang);
imgShoucang = (ImageView) findViewById(R.id.img_shoucang);
tvShoucang = (TextView) findViewById(R.id.tv_shoucang);
tvCallphone = (TextView) findViewById(R.id.tv_callphone);
rvImges = (RecyclerView) findViewById(R.id.rv_imges);
tvPrice = (TextView) findViewById(R.id.tv_price);
tvHuxing = (TextView) findViewById(R.id.tv_huxing);
tvMianji = (TextView) findViewById(R.id.tv_mianji);
tvChaoxiang = (TextView) findViewById(R.id.tv_chaoxiang);
bgaTopbanner = (BGABanner)findViewById(R.id.bga_topbanner);
tvPaytype = (TextView)findViewById(R.id.tv_paytype);
initBgaSetting();
mflHouselight = (MoreChoiceFlowLayout) findViewById(R.id.mfl_houselight);
rvImges.setLayoutManager(new LinearLayoutManager(this));
rvReviews.setLayoutManager(new LinearLayoutManager(this));
}
/**
 * Post returned by the details request; stays null until that request succeeds, and is the shared
 * state read by the favorite, review and load-more code.
 */
private EasyInfoInformationDetailsBean.InfoBean informationBean;
/**
 * Requests the post keyed by mCreateTime and the stored token; all the later view filling starts
 * from this callback.
 */
private void initDetails() {
EasyInfoApiActions.getInformationDetails(
 this
,EasyInfoDatasUtil
.getToken
()
, mCreateTime
, new RequestCallBack<String>() {
@Override
public void onSuccess(ResponseInfo<String> responseInfo) {
LogUtils.eTag("详情",responseInfo.result);
// Parses the details payload with GsonFactory's string-array Gson instead of a plain Gson
// instance.
Gson gson= GsonFactory.createStringArrayGson();
EasyInfoInformationDetailsBean easyInfoInformationDetailsBean = gson.fromJson(responseInfo.result, EasyInfoInformationDetailsBean.class);
// Only status "1" with a non-null info block fills the screen; any other result, or a network
// failure, leaves the views empty without a message.
if ("1".equals(easyInfoInformationDetailsBean.getStatus())&&easyInfoInformationDetailsBean.getInfo()!=null){
// Assigned before initDatas2View and initReviews run, because both read informationBean and
// initReviews returns early while it is null.
informationBean =easyInfoInformationDetailsBean.getInfo();
//加载视图
initDatas2View();
//加载评论
initReviews();
}
}
@Override
public void onFailure(HttpException e, String s) {

}
});
}

/**
 * 加载评论
 */
private void initReviews() {
// Stops a comment request from running before the post details have arrived.
if (informationBean==null){
return;
}
// Asks for the first page with an empty cursor and mSize. A successful result replaces the whole
// list, so calling this again after posting a comment reloads from the top.
EasyInfoApiActions.getReviewList(
 this
,EasyInfoDatasUtil
.getToken
()
, mCreateTime
, ""
, mSize
, new RequestCallBack<String>() {
@Override
public void onSuccess(ResponseInfo<String> responseInfo) {
Gson gson = new Gson();
EasyInfoReviewListBean bean = gson.fromJson(responseInfo.result, EasyInfoReviewListBean.class);
if ("1".equals(bean.getStatus())&&bean.getData()!=null){
List<EasyInfoReviewListBean.DataBean> data = bean.getData();
initReviewAdapter(data);
}
}
@Override
public void onFailure(HttpException e, String s) {

}
});
}
/**
 * Precondition: at least one comment is loaded. The createTime of the last loaded comment is the
 * cursor, so after ten comments the next request starts from the tenth one's time.
 */
private void loadMoreReviews(){
List<EasyInfoReviewListBean.DataBean> data = reViewBaseQuickAdapter.getData();
EasyInfoReviewListBean.DataBean dataBean= data.get(data.size() - 1);
// This request is keyed by informationBean's createTim, while the first page uses mCreateTime from
// the Intent.
EasyInfoApiActions.getReviewList(this,EasyInfoDatasUtil.getToken(), informationBean.getCreateTim(), dataBean.getCreateTime(), mSize, new RequestCallBack<String>() {
@Override
public void onSuccess(ResponseInfo<String> responseInfo) {
Gson gson = new Gson();
EasyInfoReviewListBean bean = gson.fromJson(responseInfo.result, EasyInfoReviewListBean.class);
if ("1".equals(bean.getStatus())&&bean.getData()!=null){
List<EasyInfoReviewListBean.DataBean> data = bean.getData();
// A non-empty page is appended and the loader reset. An empty page ends paging so the footer stops
// asking. A non-"1" status or a network failure marks the load failed so the footer can retry.
if (data.size()>0){
reViewBaseQuickAdapter.addData(data);
reViewBaseQuickAdapter.notifyDataSetChanged();
reViewBaseQuickAdapter.loadMoreComplete();
}else {
//数据已经全部加载完成
reViewBaseQuickAdapter.loadMoreEnd();
}
}else{
reViewBaseQuickAdapter.loadMoreFail();
}
}
@Override
public void onFailure(HttpException e, String s) {
reViewBaseQuickAdapter.loadMoreFail();
}
});
}
/**
 * Creates the adapter once with load-more bound to rvReviews; later calls only swap in the new
 * list.
 */
private void initReviewAdapter(List<EasyInfoReviewListBean.DataBean> data ){
if (reViewBaseQuickAdapter==null){
reViewBaseQuickAdapter= new BaseQuickAdapter<EasyInfoReviewListBean.DataBean, BaseViewHolder>(R.layout.easyinfo_item_meituanreview,data) {
@Override
protected void convert(BaseViewHolder helper, EasyInfoReviewListBean.DataBean item) {
CircleImageView circleImageView = helper.getView(R.id.easyinfo_item_review_cimg);
String signPhoto = item.getSignPhoto();
Glide.with(mContext).load(signPhoto).error(R.drawable.easyinfo_bg_head).into(circleImageView);
String isNick = item.getIsNick();
// An isNick of "1" shows the nickname; any other value, including null, shows the name field.
if ("1".equals(isNick)){
helper.setText(R.id.easyinfo_item_review_tv_username,item.getNickName());
}else {
helper.setText(R.id.easyinfo_item_review_tv_username,item.getName());
}
// getTime returns an empty string for a missing or non-numeric timestamp, so the row then shows no
// time.
helper.setText(R.id.easyinfo_item_review_tv_time,getTime(item.getCreateTime()));
helper.setText(R.id.easyinfo_item_review_tv_content,item.getComment());
}
};
// Load-more is attached with rvReviews as its target before the adapter is set on that list.
reViewBaseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
@Override
public void onLoadMoreRequested() {
loadMoreReviews();
}
},rvReviews);
rvReviews.setAdapter(reViewBaseQuickAdapter);
}else {
reViewBaseQuickAdapter.setNewData(data);
reViewBaseQuickAdapter.notifyDataSetChanged();
}
}
/**
 * Collects the nine fixed image slots in order and skips null or empty ones, so a post with slots
 * 1, 3 and 9 filled yields a three-item list. Requires informationBean to be set.
 */
private  ArrayList<String> getImageDatas(){
ArrayList<String> list = new ArrayList<>();
if (!TextUtils.isEmpty(informationBean.getImgUrl01()))list.add(informationBean.getImgUrl01());
if (!TextUtils.isEmpty(informationBean.getImgUrl02()))list.add(informationBean.getImgUrl02());
if (!TextUtils.isEmpty(informationBean.getImgUrl03()))list.add(informationBean.getImgUrl03());
if (!TextUtils.isEmpty(informationBean.getImgUrl04()))list.add(informationBean.getImgUrl04());
if (!TextUtils.isEmpty(informationBean.getImgUrl05()))list.add(informationBean.getImgUrl05());
if (!TextUtils.isEmpty(informationBean.getImgUrl06()))list.add(informationBean.getImgUrl06());
if (!TextUtils.isEmpty(informationBean.getImgUrl07()))list.add(informationBean.getImgUrl07());
if (!TextUtils.isEmpty(informationBean.getImgUrl08()))list.add(informationBean.getImgUrl08());
if (!TextUtils.isEmpty(informationBean.getImgUrl09()))list.add(informationBean.getImgUrl09());
return list;
}

/**
 * 加载数据到视图
 */
private void initDatas2View() {
// Glide shows the default head drawable when the avatar URL is missing or fails to load.
Glide.with(this).load(informationBean.getSignPhoto()).error(R.drawable.easyinfo_bg_head).into(easyinfoItemInformationImgUsericon);
String name = informationBean.getName();
if (!TextUtils.isEmpty(name)){
easyinfoItemInformationTvUsername.setText(name);
}else {
easyinfoItemInformationTvUsername.setText("");
}
String title = informationBean.getTitle();
// An empty title hides the title view instead of leaving a blank line.
if (TextUtils.isEmpty(title)){
tvTitle.setVisibility(View.GONE);
}else {
tvTitle.setVisibility(View.VISIBLE);
tvTitle.setText(title);
}
tvDetails.setText(informationBean.getContent());
easyinfoItemInformationTvSeecount.setText(informationBean.getBrowseCounts());
easyinfoItemInformationTvTime.setText(getTime(informationBean.getCreateTim()));
String isLike = informationBean.getIsLike();
// Only an isLike of exactly "1" counts as favorited. The header keep icon, the bottom favorite
// icon and its label are set together so both controls show the same state.
if (ValidateUtil.isNotNull(isLike)&&isLike.equals("1")){
easyinfoItemInformationImgKeep.setSelected(true);
imgShoucang.setSelected(true);
tvShoucang.setText(getResources().getString(R.string.EasyInfo_Unfavorite));
}else {
easyinfoItemInformationImgKeep.setSelected(false);
imgShoucang.setSelected(false);
tvShoucang.setText(getResources().getString(R.string.EasyInfo_Favorites));
}
// The listener reads informationBean when tapped, so it uses the phone value at click time, and an
// empty phone does nothing. ACTION_DIAL opens the dialer with the number filled in without placing
// the call.
tvCallphone.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
//拨打电话
if (!TextUtils.isEmpty(informationBean.getPhone())){
Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + informationBean.getPhone()));
startActivity(intent);
}
}
});
String likeCount = informationBean.getLikeCount();
String comtCounts = informationBean.getComtCounts();
// Missing counts show "0", so the like and unlike handlers can later parse the text as an integer.
if (TextUtils.isEmpty(likeCount))  likeCount="0";
if (TextUtils.isEmpty(comtCounts))  comtCounts="0";
easyinfoItemInformationTvLikecount.setText(likeCount);
easyinfoItemInformationTvPlcount.setText(comtCounts);
initImages(getImageDatas());
//价格  户型  面积 朝向  付款方式 视图
Gson gson = new Gson();
String shiting="";
String orientation="";
// houseType is parsed as a JSON string array whose element 0 becomes the layout text and element 1
// the orientation. A malformed string, or an array with fewer than three entries, throws inside
// the try and is swallowed. Anything assigned before the throw is kept, so a one-element array
// still sets shiting.
try {
if (ValidateUtil.isNotNull(informationBean.getHouseType())){
List<String> datas = gson.fromJson(informationBean.getHouseType(), new TypeToken<List<String>>() {
}.getType());
 shiting = datas.get(0);
 orientation = datas.get(1);
 datas.get(2);
}
 }catch (Exception e){}
try {
if (ValidateUtil.isNotNull(informationBean.getRenovation())){
List<String> datas = gson.fromJson(informationBean.getHouseType(), new TypeToken<List<String>>() {
}.getType());
 datas.get(0);
 datas.get(1);
 datas.get(2);
}
}catch (Exception e){}

// A null or empty price clears the view, so no stale value is left showing.
if (ValidateUtil.isNotNull(informationBean.getSellPrice())){
tvPrice.setText(informationBean.getSellPrice());
}else {
tvPrice.setText("");
}
tvHuxing.setText(ValidateUtil.isNotNull(shiting)?shiting:"");
String houseSize = informationBean.getHouseSize();
if (ValidateUtil.isNotNull(houseSize)){
// Strips either square-metre suffix before the view appends its own. Both "90m²" and "90㎡" show as
// "90㎡", and an empty size shows only the unit.
houseSize=houseSize.replace("㎡","").replace("m²","");
}
tvMianji.setText((ValidateUtil.isNotNull(houseSize)?houseSize:"")+"㎡" );
tvChaoxiang.setText(orientation);

//付款方式
try {
// payType is also a JSON string array and only its first entry is shown. A parse or index error
// leaves the view as it was.
if (ValidateUtil.isNotNull(informationBean.getPayType())){
List<String> datas = gson.fromJson(informationBean.getPayType(), new TypeToken<List<String>>() {
}.getType());
tvPaytype.setText(datas.get(0));
}
}catch (Exception e){}
//房源亮点
initHouseLight();
// The header keep icon and the bottom favorite row both call favoriteAction, so they share one
// toggle path and one state.
easyinfoItemInformationImgKeep.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
favoriteAction();
}
});
// The header message icon opens the same review dialog as the bottom review row, and both send
// through review.
easyinfoItemInformationImgMsg.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
//弹出评论窗口 留言
EasyInfoDialogFactory.showReviewDialog(EasyInfoHouseRentDetailsActicity.this, new EasyInfoDialogFactory.ReviewSendListener() {
@Override
public void onReviewSend(Dialog dialog, String content) {
review(dialog,content);
}
});
}
});
}

/**
 * 看房亮点
 */
private void initHouseLight() {
// Turns each string of the highlights JSON array into an EasyInfoRentHouseItemBean and passes them
// to the flow layout with EasyInfoRentHouseDetailsItem as the item view. A parse error leaves the
// layout untouched.
if (ValidateUtil.isNotNull(informationBean.getHighlights())){
Gson gson = new Gson();
try {
List<String> datas = gson.fromJson(informationBean.getHighlights(), new TypeToken<List<String>>() {
}.getType());
ArrayList<EasyInfoRentHouseItemBean> itemDatas = new ArrayList<>();
for (String bean:datas){
itemDatas.add(new EasyInfoRentHouseItemBean(bean));
}
mflHouselight.setDatas(itemDatas, EasyInfoRentHouseDetailsItem.class,false);
}catch (Exception e){

}
}
}

/**
 * 加载图片
 */
private void initImages(ArrayList<String> list) {
// When isAbsList is false the banner is hidden, but the vertical image list below is still given
// the same list.
if (ValidateUtil.isAbsList(list)){
initDatas2Banner(list);
}else{
bgaTopbanner.setVisibility(View.GONE);
}

// The first call creates the image adapter; later calls replace its data and refresh it.
if (imgesAdapter==null){
imgesAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.easyinfo_item_infoimge,list) {
@Override
protected void convert(BaseViewHolder helper, String item) {
ImageView imageView = helper.getView(R.id.easyinfo_item_infoimge_img);
Glide.with(mContext).load(item).into(imageView);
}
};
rvImges.setAdapter(imgesAdapter);
}else {
imgesAdapter.setNewData(list);
imgesAdapter.notifyDataSetChanged();
}

}
/**
 * 初始化Banner视图
 */
private void initDatas2Banner(List<String> networkDatas) {
// Auto-play is turned on only with two or more images, so a single image stays still.
bgaTopbanner.setAutoPlayAble(networkDatas.size() > 1);
bgaTopbanner.setData(R.layout.easyinfo_item_banner, networkDatas, null);
}

private void initBgaSetting(){
// Each banner page loads its URL into the image view with Glide, using this activity as the
// lifecycle owner.
bgaTopbanner.setAdapter( new BGABanner.Adapter<FrameLayout, String>() {
@Override
public void fillBannerItem(BGABanner banner, FrameLayout itemView, String model, int position) {
ImageView imageView = (ImageView) itemView.findViewById(R.id.eggla_view_home_centerbanner_img);
Glide.with(EasyInfoHouseRentDetailsActicity.this).load(model).into(imageView);
}
});

bgaTopbanner.setDelegate(new BGABanner.Delegate<View, String>() {
@Override
public void onBannerItemClick(BGABanner banner, View itemView, String model, int position) {
}
});

}
/**
 * Treats the value as epoch milliseconds in the device's default time zone; for example, 86400000
 * is one day after the epoch and prints as month-day hour:minute. Null or non-numeric input is
 * caught and returns an empty string.
 */
private String getTime(String createTim) {
if (simpleDateFormat==null){
 simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
}
String time = "";
try {

Date date = new Date(Long.valueOf(createTim));
time = simpleDateFormat.format(date);
} catch (Exception e) {
}
return time;
}
/**
 * Sets up the title bar, then reads the Intent extra before initDetails, which needs mCreateTime.
 */
@Override
public void initData() {
setCurrentTitle(R.string.EasyInfo_Details);
setTitleTextColor(R.color.black);
setTitleBg(R.color.white);
setBackIcon(R.drawable.easyinfo_ic_back_black);
//提取数据
initExtras();
initDetails();
}

private void initExtras() {
Intent intent = getIntent();
mCreateTime=intent.getStringExtra(Extras.CREATETIME);
}
@Override
protected boolean isHaveTitle() {
return true;
}


/**
 * Holds the key under which callers must put the post's creation time when starting this screen.
 */
public class Extras {
public static final String CREATETIME = "createTime";
}

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
BarUtils.setStatusBarLightMode(this, true);
// initListener dereferences llShoucang and llReview, which initView assigns, so it has to run
// after those views are bound.
initListener();
}

private void initListener() {
llShoucang.setOnClickListener(this);
llReview.setOnClickListener(this);
}


/**
 * Sends a like keyed by the post's createTim and owner username. On status "1" it selects both
 * favorite controls, sets isLike to "1" so the next tap cancels, and raises the shown count, for
 * example from "4" to "5". A non-numeric count text is left as it is.
 */
private void like() {
EasyInfoApiActions.likeInformation(
 this
,EasyInfoDatasUtil
.getToken
()
, informationBean.getCreateTim()
, informationBean.getUsername()
, new RequestCallBack<String>() {
@Override
public void onSuccess(ResponseInfo<String> responseInfo) {
//点赞数据
LogUtils.eTag("喜欢数据",responseInfo.result);
Gson gson=new Gson();
EasyInfoLikeBean easyInfoLikeBean = gson.fromJson(responseInfo.result, EasyInfoLikeBean.class);
if ("1".equals(easyInfoLikeBean.getStatus())){
ToastUtils.showShort(R.string.EasyInfo_Collection_success);
easyinfoItemInformationImgKeep.setSelected(true);
informationBean.setIsLike("1");
tvShoucang.setText(getResources().getString(R.string.EasyInfo_Unfavorite));
imgShoucang.setSelected(true);
try{
int likes=Integer.parseInt(EasyInfoGetTextUtil.getText(easyinfoItemInformationTvLikecount));
likes+=1;
easyinfoItemInformationTvLikecount.setText(likes+"");
}catch (Exception e){

}

}else{
ToastUtils.showShort(R.string.Operation_failed_please_try_again);
}
}
@Override
public void onFailure(HttpException e, String s) {
ToastUtils.showShort(R.string.Operation_failed_please_try_again);
}
});
}

/**
 * Counterpart of like. On status "1" it clears the selected state, sets isLike to "0" and lowers
 * the shown count, never below zero, so "0" stays "0".
 */
private void cancleLike() {
//取消喜欢
EasyInfoApiActions.cancleLikeInformation(
 this
,EasyInfoDatasUtil
.getToken
()
, informationBean.getCreateTim()
, informationBean.getUsername()
, new RequestCallBack<String>() {
@Override
public void onSuccess(ResponseInfo<String> responseInfo) {
//取消喜欢数据
Gson gson=new Gson();
EasyInfoLikeBean easyInfoLikeBean = gson.fromJson(responseInfo.result, EasyInfoLikeBean.class);
if ("1".equals(easyInfoLikeBean.getStatus())){
ToastUtils.showShort(R.string.EasyInfo_Unfavorite);
easyinfoItemInformationImgKeep.setSelected(false);
informationBean.setIsLike("0");
tvShoucang.setText(getResources().getString(R.string.EasyInfo_Favorites));
imgShoucang.setSelected(false);
try{
int likes=Integer.parseInt(EasyInfoGetTextUtil.getText(easyinfoItemInformationTvLikecount));
if(likes>0){
likes-=1;
}
easyinfoItemInformationTvLikecount.setText(likes+"");
}catch (Exception e){

}
}else{
ToastUtils.showShort(R.string.Operation_failed_please_try_again);
}
}

@Override
public void onFailure(HttpException e, String s) {
ToastUtils.showShort(R.string.Operation_failed_please_try_again);
}
});

}



/**
 * Handles only the two bottom rows registered in initListener; other views have their own
 * listeners.
 */
@Override
public void onClick(View v) {
int id = v.getId();
if (id == R.id.ll_shoucang) {
favoriteAction();
} else if (id == R.id.ll_review) {
//弹出评论窗口 留言
EasyInfoDialogFactory.showReviewDialog(this, new EasyInfoDialogFactory.ReviewSendListener() {
@Override
public void onReviewSend(Dialog dialog, String content) {
review(dialog,content);
}
});
}
}

/**
 * 表示喜欢
 */
private void favoriteAction() {
if (informationBean != null) {
if ("1".equals(informationBean.getIsLike())){
//已经喜欢 取消喜欢
cancleLike();
}else{
like();
}

}
}

/**
 * Posts the comment text keyed by the post's createTim and owner username, reading only the status
 * from an EasyInfoLikeBean parse. The dialog closes only on success, so the typed text survives a
 * failure. Success reloads the first comment page.
 */
private void review(Dialog dialog,String content) {
if (informationBean == null) {
ToastUtils.showShort(R.string.Comment_failed_please_try_again);
return;
}
EasyInfoApiActions.informationReview(
 this
,EasyInfoDatasUtil
.getToken
()
, content
, informationBean.getCreateTim()
, informationBean.getUsername()
, new RequestCallBack<String>() {
@Override
public void onSuccess(ResponseInfo<String> responseInfo) {
Gson gson=new Gson();
EasyInfoLikeBean easyInfoLikeBean = gson.fromJson(responseInfo.result, EasyInfoLikeBean.class);
if ("1".equals(easyInfoLikeBean.getStatus())){
dialog.dismiss();
ToastUtils.showShort(R.string.Comment_submitted);

//更新评论列表
initReviews();
}else{
ToastUtils.showShort(R.string.Comment_failed_please_try_again);
}
}
@Override
public void onFailure(HttpException e, String s) {
ToastUtils.showShort(R.string.Comment_failed_please_try_again);
}
});
}
}
