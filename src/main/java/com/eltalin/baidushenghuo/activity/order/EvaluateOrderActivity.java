/*
 * Collects a star rating, optional comment text, an anonymity choice and up to four photos, then
 * submits them as a review of an order. The "type" intent extra picks the request: goods, courier,
 * shop, or, for any other or missing value, a plain order comment. Photos live in the shared
 * static ImageData.displayImageList, which the grid adapter shows and the photo picker is opened
 * from; its last entry is an add-photo placeholder marked by a nonzero getAddPhoto(). At submit
 * time each path copies that list, drops the placeholder, compresses each photo and sends the
 * resulting paths with the form. On a success status it posts an EventBus event and closes the
 * screen.
 */
package com.eltalin.baidushenghuo.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.mulitiPic.ImageData;
import com.common.mulitiPic.ImageItem;
import com.common.mulitiPic.MediaUtil;
import com.common.mulitiPic.NoScrollGridView;
import com.common.mulitiPic.PublishPhotoAdapter;
import com.common.mulitiPic.SelectPicActivity;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.EvaluateDataBean;
import com.eltalin.baidushenghuo.utils.CompressImage;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EvaluateOrderActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * star holds 1 to 5; initView sets it to 5 and RatingBarListener updates it, so an untouched
	 * bar submits 5.
	 */
	private TextView tv_back, tv_main_title, tv_evaluate;
	private ScrollView scrollview;
	private RatingBar ratingBar;
	private Button btn_do;
	private int star = 0;
	/**
	 * Replaced in initData by the "orderNo" extra, which is null if the caller did not put one.
	 */
	private String orderNo = "";
	private CheckBox cb_niming;
	private EditText et_commnet;
	private LinearLayout ll_niming;
	private String isUnknownName = "0";// 0：否 1：是 默认0
	private PublishPhotoAdapter mAdapter;
	private NoScrollGridView mGridView;
	/**
	 * Paths filled by the submit methods in list order, slot 1 for the first photo.
	 */
	private String image1 = "";
	private String image2 = "";
	private String image3 = "";
	private String image4 = "";
	/**
	 * Working copy of the shared photo list with the placeholder removed, rebuilt on every submit.
	 */
	public ArrayList<ImageItem> publishPhoto;

	/**
	 * Only the order-number key is named here; "type", "id" and "goodsSpecsId" are read as
	 * literals.
	 */
	public class EXTRA_CODE {
		public static final String S_ORDERNO = "orderNo";
	}

	/**
	 * initView must run first, because initData attaches a listener to the rating bar and
	 * initMulitiPic binds the grid, both found there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate_order);
		SystemBarTintManagerV2.setTranslucentStatus(this);
		initView();
		initData();
		initMulitiPic();
	}

	@Override
	public void initView() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_evaluate = (TextView) findViewById(R.id.tv_evaluate);
		mGridView = (NoScrollGridView) findViewById(R.id.gridview);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		btn_do = (Button) findViewById(R.id.btn_do);
		cb_niming = (CheckBox) findViewById(R.id.cb_niming);
		ll_niming = (LinearLayout) findViewById(R.id.ll_niming);
		et_commnet = (EditText) findViewById(R.id.et_commnet);
		
		tv_back.setVisibility(View.VISIBLE);
		tv_main_title.setText("评价");
		tv_back.setOnClickListener(this);
		ll_niming.setOnClickListener(this);
		btn_do.setOnClickListener(this);
		// Matches the label set on the next line, so star and text agree before the user touches
		// the bar.
		star = 5;
		tv_evaluate.setText("非常好");
	}

	@Override
	public void initData() {
		orderNo = getIntent().getStringExtra(EXTRA_CODE.S_ORDERNO);
		ratingBar.setOnRatingBarChangeListener(new RatingBarListener());
	}

	private void initMulitiPic() {
		// Clearing the static list drops photos left by an earlier screen that shares it, so each
		// review starts empty.
		ImageData.displayImageList.clear();
		if (mAdapter == null) {
			mAdapter = new PublishPhotoAdapter(mContext,
					ImageData.displayImageList);
			mGridView.setAdapter(mAdapter);
			// The only entry after clearing is the add-photo placeholder, which must stay last for
			// the checks below.
			ImageItem ii = new ImageItem();
			ii.setAddPhoto(R.drawable.moments_icon_addpic);
			ImageData.displayImageList.add(ii);
		} else {
			mAdapter.notifyDataSetChanged();
		}

		mAdapter.setmClickPublishDelete(new PublishPhotoAdapter.ClickPublishDelete() {
			@Override
			public void clickPublishDelete(int position) {
				// Removes by adapter position straight from the shared list, so the index matches
				// the cell that was tapped.
				ImageData.displayImageList.remove(position);
				mAdapter.notifyDataSetChanged();
			}
		});

		mAdapter.setmClickPublishPhoto(new PublishPhotoAdapter.ClickPublishPhoto() {
			@Override
			public void clickPublishPhoto(int position, ImageView imgView) {
				LogUtils.d("----dev---clickPublishPhoto----->");
				// The picker opens only when the last entry is the placeholder and the tapped cell
				// is that last one; taps on photo cells do nothing here.
				if (0 != ImageData.displayImageList.get(
						ImageData.displayImageList.size() - 1).getAddPhoto()) {
					if (position == ImageData.displayImageList.size() - 1) {
						Intent intent = new Intent(mContext,
								SelectPicActivity.class);
						intent.putExtra("type", "4");
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * 压缩图片
	 * 
	 * @param ii 待压缩的图片
	 */
	private String toCompressBmp(ImageItem ii) {
		String imgPath = ii.getOriginalPath();
		// 创建文件用于保存压缩后的照片
		MediaUtil.createPhotoFile();

		ii.getName();

		// Items whose getCameraPhoto() returns 77 are compressed with 200 into their own original
		// path, which is returned. Any other item is compressed with 300 and an empty output path;
		// its path is returned unless it contains "http", in which case null is returned and
		// stored in the image slot.
		if (ii.getCameraPhoto() == 77) {
			// 拍照
			String originalPath = ii.getOriginalPath();
			CompressImage.compressBmp(imgPath, 200, originalPath);
			return originalPath;

		} else {
			// 非拍照
			CompressImage.compressBmp(imgPath, 300, "");
			if (imgPath.contains("http")) {
				return null;
			} else {
				return imgPath;
			}
		}

	}

	/**
	 * Runs when the user comes back, for example from the picker, to show whatever the shared list
	 * now holds. If the list has been emptied, the placeholder is put back so the add cell never
	 * disappears.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (ImageData.displayImageList.size() == 0) {
			ImageItem ii = new ImageItem();
			ii.setAddPhoto(R.drawable.moments_icon_addpic);
			ImageData.displayImageList.add(ii);
		}
		if(mAdapter == null) {
			mAdapter = new PublishPhotoAdapter(mContext,
					ImageData.displayImageList);
			mGridView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		
	}

	private void orderCommentAdd() {
		// Appending "" turns the Editable into a String; empty input sends "".
		String strCmt = et_commnet.getText() + "";
		// This copies the shared list, so removing the trailing placeholder below leaves the
		// grid's own list untouched. Up to four photos go into image1..image4 in list order; for
		// example, three photos fill image1 to image3 and leave image4 empty.
		image1 = image2 = image3 = image4 = "";
		publishPhoto = new ArrayList<ImageItem>();
		publishPhoto.addAll(ImageData.displayImageList);
		int add = 0;
		// Guards the last-index lookup; an empty list leaves add at 0, so nothing is removed.
		if (publishPhoto.size() != 0)
			add = publishPhoto.get(publishPhoto.size() - 1).getAddPhoto();
		if (add != 0)
			publishPhoto.remove(publishPhoto.size() - 1);

		// A photo count above four matches no case, so after the reset above every slot stays
		// empty.
		switch (publishPhoto.size()) {
		case 0:
			break;
		case 1:
			image1 = toCompressBmp(publishPhoto.get(0));
			break;
		case 2:
			image2 = toCompressBmp(publishPhoto.get(1));
			image1 = toCompressBmp(publishPhoto.get(0));
			break;
		case 3:
			image3 = toCompressBmp(publishPhoto.get(2));
			image2 = toCompressBmp(publishPhoto.get(1));
			image1 = toCompressBmp(publishPhoto.get(0));
			break;
		case 4:
			image4 = toCompressBmp(publishPhoto.get(3));
			image3 = toCompressBmp(publishPhoto.get(2));
			image2 = toCompressBmp(publishPhoto.get(1));
			image1 = toCompressBmp(publishPhoto.get(0));
			break;
		}
		sysCommon.showProgressDialog(this);
		// star goes as its decimal string, e.g. 4 becomes "4", and isUnknownName carries the
		// checkbox choice of "0" or "1".
		ApiOrderActions.orderCommentAdd(orderNo, star + "", strCmt, image1,
				image2, image3, image4, isUnknownName,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.print(responseInfo.result);
						LogUtils.e("responseInfo.result" + responseInfo.result);
						CommonRequestResultBean commonRequestResultBean = new Gson()
								.fromJson(responseInfo.result,
										CommonRequestResultBean.class);
						// A status of 1 counts as success; any other value shows the failure toast
						// and keeps the screen open.
						if (1 == commonRequestResultBean.getStatus()) {
							ToastUtil.showToast(mContext, "评价成功！");
							EventBus.getDefault().post(
									new CommonEvent(CommonEventKey.EVALUATEORDER));
							// The event goes out before the screen closes, so listeners for
							// EVALUATEORDER can refresh while this activity finishes.
							onBackPressed();
						} else {
							ToastUtil.showToast(mContext, "评价失败！");
						}
						sysCommon.hideProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						sysCommon.hideProgressDialog();
						ToastUtil.showToast(mContext, "评价失败!"
								+ error.getMessage());
					}
				});
	}

	/**
	 * Reviews one goods item as comment type 1, using the "id" and "goodsSpecsId" long extras,
	 * which default to 0 when absent.
	 */
	private void evaluateGood() {
		String strCmt = et_commnet.getText() + "";
		List<EvaluateDataBean> evaluateDataBeans = new ArrayList<EvaluateDataBean>();
		EvaluateDataBean evaluateDataBean = new EvaluateDataBean();
		evaluateDataBean.setCommentType(1L);
		evaluateDataBean.setObjId(getIntent().getLongExtra("id", 0));
		evaluateDataBean.setObjSpecsId(getIntent().getLongExtra("goodsSpecsId",
				0));
		evaluateDataBean.setComment(strCmt);
		evaluateDataBean.setStar(star);
		evaluateDataBeans.add(evaluateDataBean);
		Gson gson = new Gson();
		// The single bean is sent as a one-element JSON array, the format also used by the courier
		// and shop paths.
		String strEvaluateGoodsStar = gson.toJson(evaluateDataBeans);
		// Same placeholder removal and slot filling as orderCommentAdd, but the image fields are
		// not cleared first.
		publishPhoto = new ArrayList<ImageItem>();
		publishPhoto.addAll(ImageData.displayImageList);
		int add = 0;
		if (publishPhoto.size() != 0)
			add = publishPhoto.get(publishPhoto.size() - 1).getAddPhoto();
		if (add != 0)
			publishPhoto.remove(publishPhoto.size() - 1);

		switch (publishPhoto.size()) {
		case 0:
			break;
		case 1:
			image1 = toCompressBmp(publishPhoto.get(0));
			break;
		case 2:
			image2 = toCompressBmp(publishPhoto.get(1));
			image1 = toCompressBmp(publishPhoto.get(0));
			break;
		case 3:
			image3 = toCompressBmp(publishPhoto.get(2));
			image2 = toCompressBmp(publishPhoto.get(1));
			image1 = toCompressBmp(publishPhoto.get(0));
			break;
		case 4:
			image4 = toCompressBmp(publishPhoto.get(3));
			image3 = toCompressBmp(publishPhoto.get(2));
			image2 = toCompressBmp(publishPhoto.get(1));
			image1 = toCompressBmp(publishPhoto.get(0));
			break;
		}

		sysCommon.showProgressDialog(this);
		ApiOrderActions.evaluateGood(orderNo, strEvaluateGoodsStar, image1,
				image2, image3, image4, isUnknownName, "cn",
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.print(responseInfo.result);
						CommonRequestResultBean commonRequestResultBean = new Gson()
								.fromJson(responseInfo.result,
										CommonRequestResultBean.class);
						if (1 == commonRequestResultBean.getStatus()) {
							ToastUtil.showToast(mContext, "评价成功！");
							EventBus.getDefault().post(
									new CommonEvent(CommonEventKey.EVALUATEORDER));
							onBackPressed();
						} else {
							// Unlike orderCommentAdd, a non-success status shows the error text
							// from the server response.
							ToastUtil.showToast(mContext,
									commonRequestResultBean.getError());
						}
						sysCommon.hideProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						sysCommon.hideProgressDialog();
						ToastUtil.showToast(mContext, "评价失败!"
								+ error.getMessage());
					}
				});

	}

	/**
	 * commentType comes from onClick: 2 for "postman" and 4 for "postman_2". Here the "id" extra
	 * is read as a String into the username field, so callers of these types must put it as a
	 * String, not a long.
	 */
	private void evaluatePostman(long commentType) {
		String strCmt = et_commnet.getText() + "";
		List<EvaluateDataBean> evaluateDataBeans = new ArrayList<EvaluateDataBean>();
		EvaluateDataBean evaluateDataBean = new EvaluateDataBean();
		evaluateDataBean.setCommentType(commentType);
		evaluateDataBean.setObjUsername(getIntent().getStringExtra("id"));
		evaluateDataBean.setComment(strCmt);
		evaluateDataBean.setStar(star);
		evaluateDataBeans.add(evaluateDataBean);
		Gson gson = new Gson();
		String strEvaluateGoodsStar = gson.toJson(evaluateDataBeans);
		publishPhoto = new ArrayList<ImageItem>();
		publishPhoto.addAll(ImageData.displayImageList);
		int add = 0;
		if (publishPhoto.size() != 0)
			add = publishPhoto.get(publishPhoto.size() - 1).getAddPhoto();
		if (add != 0)
			publishPhoto.remove(publishPhoto.size() - 1);

		switch (publishPhoto.size()) {
		case 0:
			break;
		case 1:
			image1 = toCompressBmp(publishPhoto.get(0));
			break;
		case 2:
			image2 = toCompressBmp(publishPhoto.get(1));
			image1 = toCompressBmp(publishPhoto.get(0));
			break;
		case 3:
			image3 = toCompressBmp(publishPhoto.get(2));
			image2 = toCompressBmp(publishPhoto.get(1));
			image1 = toCompressBmp(publishPhoto.get(0));
			break;
		case 4:
			image4 = toCompressBmp(publishPhoto.get(3));
			image3 = toCompressBmp(publishPhoto.get(2));
			image2 = toCompressBmp(publishPhoto.get(1));
			image1 = toCompressBmp(publishPhoto.get(0));
			break;
		}
		sysCommon.showProgressDialog(this);
		// This path ignores the checkbox: the field is set to "2" and the literal "2" is also
		// sent, and the field keeps "2" after the call.
		isUnknownName = "2";
		ApiOrderActions.evaluateGood(orderNo, strEvaluateGoodsStar, image1,
				image2, image3, image4, "2", "cn",
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.print(responseInfo.result);
						LogUtils.e("评论结果:" + responseInfo.result);
						CommonRequestResultBean commonRequestResultBean = new Gson()
								.fromJson(responseInfo.result,
										CommonRequestResultBean.class);
						if (1 == commonRequestResultBean.getStatus()) {
							ToastUtil.showToast(mContext, "评价成功！");
							EventBus.getDefault().post(
									new CommonEvent(CommonEventKey.EVALUATEORDER));
							onBackPressed();
						} else {
							ToastUtil.showToast(mContext,
									commonRequestResultBean.getError());
						}
						sysCommon.hideProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						sysCommon.hideProgressDialog();
						LogUtils.e("错误信息:" + msg);
						ToastUtil.showToast(mContext, "评价失败!"
								+ error.getMessage());
					}
				});

	}

	/**
	 * Reviews a shop as comment type 3, identified by the "id" long extra, and goes through the
	 * same evaluateGood endpoint as the goods path.
	 */
	private void evaluateShop() {
		String strCmt = et_commnet.getText() + "";
		List<EvaluateDataBean> evaluateDataBeans = new ArrayList<EvaluateDataBean>();
		EvaluateDataBean evaluateDataBean = new EvaluateDataBean();
		evaluateDataBean.setCommentType(3L);
		evaluateDataBean.setObjId(getIntent().getLongExtra("id", 0));
		evaluateDataBean.setComment(strCmt);
		evaluateDataBean.setStar(star);
		evaluateDataBeans.add(evaluateDataBean);
		Gson gson = new Gson();
		String strEvaluateGoodsStar = gson.toJson(evaluateDataBeans);
		publishPhoto = new ArrayList<ImageItem>();
		publishPhoto.addAll(ImageData.displayImageList);
		int add = 0;
		if (publishPhoto.size() != 0)
			add = publishPhoto.get(publishPhoto.size() - 1).getAddPhoto();
		if (add != 0)
			publishPhoto.remove(publishPhoto.size() - 1);

		switch (publishPhoto.size()) {
		case 0:
			break;
		case 1:
			image1 = toCompressBmp(publishPhoto.get(0));
			break;
		case 2:
			image2 = toCompressBmp(publishPhoto.get(1));
			image1 = toCompressBmp(publishPhoto.get(0));
			break;
		case 3:
			image3 = toCompressBmp(publishPhoto.get(2));
			image2 = toCompressBmp(publishPhoto.get(1));
			image1 = toCompressBmp(publishPhoto.get(0));
			break;
		case 4:
			image4 = toCompressBmp(publishPhoto.get(3));
			image3 = toCompressBmp(publishPhoto.get(2));
			image2 = toCompressBmp(publishPhoto.get(1));
			image1 = toCompressBmp(publishPhoto.get(0));
			break;
		}
		sysCommon.showProgressDialog(this);
		ApiOrderActions.evaluateGood(orderNo, strEvaluateGoodsStar, image1,
				image2, image3, image4, isUnknownName, "cn",
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.print(responseInfo.result);
						CommonRequestResultBean commonRequestResultBean = new Gson()
								.fromJson(responseInfo.result,
										CommonRequestResultBean.class);
						if (1 == commonRequestResultBean.getStatus()) {
							ToastUtil.showToast(mContext, "评价成功！");
							EventBus.getDefault().post(
									new CommonEvent(CommonEventKey.EVALUATEORDER));
							// Only the shop path also posts NOT_WORK, after EVALUATEORDER and
							// before the screen closes.
							EventBus.getDefault().post(
									new CommonEvent(CommonEventKey.NOT_WORK));
							onBackPressed();
						} else {
							ToastUtil.showToast(mContext,
									commonRequestResultBean.getError());
						}
						sysCommon.hideProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						sysCommon.hideProgressDialog();
						ToastUtil.showToast(mContext, "评价失败!"
								+ error.getMessage());
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			this.onBackPressed();
			break;
		case R.id.btn_do:
			// Each branch checks the "type" extra for empty before comparing it, so a null or
			// empty type, or an unknown value, falls through to orderCommentAdd. For example,
			// "postman_2" leads to evaluatePostman(4).
			if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))
					&& getIntent().getStringExtra("type").equals("good")) {
				evaluateGood();
			} else if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))
					&& getIntent().getStringExtra("type").equals("postman")) {
				evaluatePostman(2);
			} else if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))
					&& getIntent().getStringExtra("type").equals("postman_2")) {
				evaluatePostman(4);
			} else if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))
					&& getIntent().getStringExtra("type").equals("shop")) {
				evaluateShop();
			} else {
				orderCommentAdd();
			}
			break;
		// Taps land on the row, not the box, so the checkbox is flipped here by hand and mirrored
		// into isUnknownName: checked gives "1", unchecked gives "0".
		case R.id.ll_niming:
			if (cb_niming.isChecked()) {
				cb_niming.setChecked(false);
				isUnknownName = "0";
			} else {
				cb_niming.setChecked(true);
				isUnknownName = "1";
			}
			break;
		}
	}

	/**
	 * Rounds any rating up to the next whole star and sets the matching label: 3.5 gives 4, 0 or
	 * 0.5 gives 1, and anything above 4 gives 5.
	 */
	class RatingBarListener implements RatingBar.OnRatingBarChangeListener {
		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			if (rating <= 1) {
				star = 1;
				tv_evaluate.setText("较差");
			} else if (rating > 1 && rating <= 2) {
				star = 2;
				tv_evaluate.setText("一般");
			} else if (rating > 2 && rating <= 3) {
				star = 3;
				tv_evaluate.setText("不错");
			} else if (rating > 3 && rating <= 4) {
				star = 4;
				tv_evaluate.setText("好");
			} else if (rating > 4) {
				star = 5;
				tv_evaluate.setText("非常好");
			}
		}
	}

	public static List<ImageItem> imageData;

}
