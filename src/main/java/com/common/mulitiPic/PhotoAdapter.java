/*
 * Adapter for a photo picker grid. It counts and reads items from the shared
 * ImageData.selectedImageList, while curretnSelect only decides which cells show the selection
 * overlay. Position 0 is the camera tile. Every other cell loads its bitmap through
 * CommonImageLoader, which may return one right away or report it later through a callback. The
 * callback looks up the target ImageView in mContainer by its path tag, so a cell that has since
 * been recycled for another path is not overwritten.
 */
package com.common.mulitiPic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eltalin.baidushenghuo.utils.CompressImage;
import com.eltalin.soudian.R;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Selection is tested with contains, so it depends on how ImageItem equality works for the
	 * items in the shared list.
	 */
	private List<ImageItem> curretnSelect;
	/**
	 * The view searched by tag when an asynchronous load finishes; it has to contain the grid's
	 * cells.
	 */
	private View mContainer;
	public PhotoAdapter(Context mContext,List<ImageItem> curretnSelect,View mContainer) {
		this.mContext = mContext;
		this.curretnSelect=curretnSelect;
		this.mContainer=mContainer;
	}

	@Override
	public int getCount() {
		return ImageData.selectedImageList.size();
	}

	@Override
	public Object getItem(int position) {
		return ImageData.selectedImageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	 /**
	  * One size shared by all cells, overwritten by whichever cell was measured last.
	  */
	 Point mImageViewSize = new Point();
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 重用convertView
		View view;
		final ViewHolder holder;
		if (convertView == null) {
			view = View.inflate(mContext, R.layout.item_photo, null);
			holder = new ViewHolder();
			holder.mBackLayout = (RelativeLayout) view.findViewById(R.id.rl_publish_selectphoto);
			holder.mPhotoView = (SquareImageView) view.findViewById(R.id.iv_photo);
			holder.mBackView = (SquareImageView) view.findViewById(R.id.iv_background);
			holder.mPhotoView.mListener=new SquareImageView.OnMeasureListener() {
				@Override
				public void onMeasureDone(int width, int height) {
					mImageViewSize.set(width, height);
				}
			};
			holder.mBackView.mListener=new SquareImageView.OnMeasureListener() {
				@Override
				public void onMeasureDone(int width, int height) {
					mImageViewSize.set(width, height);
				}
			};
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		final ImageItem imageItem=ImageData.selectedImageList.get(position);
		// The path is set as the tag before loading starts, so the load callback can find this
		// view. When the cell is rebound to another path, the tag changes and a late result for
		// the old path no longer finds it.
		holder.mPhotoView.setTag(imageItem.getOriginalPath());

		// Position 0 is the camera tile. It shows its drawable and always hides the selection
		// overlay.
		if(position==0){
			holder.mPhotoView.setImageResource(ImageData.selectedImageList.get(position).getCameraPhoto());
			holder.mBackLayout.setVisibility(View.GONE);

		}else{
			// A non-null return is shown at once; otherwise the image is set from the callback
			// when it arrives.
			Bitmap bitmap = CommonImageLoader.getInstance().displatImage(imageItem.getOriginalPath(), holder.mPhotoView.getImageSize(),new CommonImageLoader.ImageCallBack() {

				@Override
				public void onImageLoaded(Bitmap mBitmap, String path) {
					// findViewWithTag returns the first view with a matching tag, and a null
					// result means the view was recycled or is not in mContainer.
					ImageView mImageView=(ImageView) mContainer.findViewWithTag(path);
					if (mBitmap != null&&mImageView!=null) {
						// A stored rotation other than 0 is applied before display, the same way
						// on both the immediate path and the callback path.
						if(imageItem.getDegree()!=0){
							mImageView.setImageBitmap(CompressImage.rotateBitmap(mBitmap, imageItem.getDegree()));
						}else{
							mImageView.setImageBitmap(mBitmap);
						}
					}
				}
			});

			if (bitmap != null) {
				if(imageItem.getDegree()!=0){
					holder.mPhotoView.setImageBitmap(CompressImage.rotateBitmap(bitmap,imageItem.getDegree()));
				}else{
					holder.mPhotoView.setImageBitmap(bitmap);
				}
			}

			if(curretnSelect.contains(ImageData.selectedImageList.get(position))){
				holder.mBackLayout.setVisibility(View.VISIBLE);
			}else{
				holder.mBackLayout.setVisibility(View.GONE);
			}
		}

		return view;
	}

	static class ViewHolder {
		RelativeLayout mBackLayout;
		SquareImageView mPhotoView;
		SquareImageView mBackView;
	}

}
