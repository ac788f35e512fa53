/*
 * Binds a list of review records to reusable ListView rows that show an avatar and name, a time, a
 * star rating and score, the comment text, up to four photos and a reply section. Each row's child
 * views are looked up once and cached in a ViewHolder kept in the view's tag, so recycled rows
 * skip the lookups. The adapter keeps the caller's list by reference, and its click handlers read
 * mList.get(position) when tapped, so they see the list as it is at click time. Tapping the avatar
 * may open the reviewer's comment page, and tapping a photo opens a PhotoPopupWindow over all of
 * that review's non-empty photo URLs.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.PhotoPopupWindow;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.o2o.utils.JumpUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluateListAdapter extends BaseAdapter {

    /**
     * The caller's list, held by reference and not copied; getCount, getItem and every handler
     * read it directly, so a change to it must be followed by notifyDataSetChanged before the view
     * asks for rows again.
     */
    private List<EvaluateListBean.DataBean> mList;
    /**
     * Used for inflating, Glide loads, resources and the avatar jump; mActivity is used only to
     * host PhotoPopupWindow.
     */
    private Context context;
    private LayoutInflater inflater;
    private Activity mActivity;

    public EvaluateListAdapter(Context context, Activity activity, List<EvaluateListBean.DataBean> list) {
        this.context = context;
        this.mList = list;
        this.mActivity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the layout's root layout params are not applied
            // from a parent.
            convertView = inflater.inflate(R.layout.item_evaluate, null);
            holder = new ViewHolder();
            holder.rIv_head = (RoundedImageView) convertView.findViewById(R.id.rIv_head); //头像
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);//用户名
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);//时间
            holder.rb_xingxing = (RatingBar) convertView.findViewById(R.id.rb_xingxing);//星星
            holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);//评论文字内容
            holder.iv_image1 = (ImageView) convertView.findViewById(R.id.iv_image1);
            holder.iv_image2 = (ImageView) convertView.findViewById(R.id.iv_image2);
            holder.iv_image3 = (ImageView) convertView.findViewById(R.id.iv_image3);
            holder.iv_image4 = (ImageView) convertView.findViewById(R.id.iv_image4);
            holder.ll_image = (LinearLayout) convertView.findViewById(R.id.ll_image);
            holder.ll_reply = (LinearLayout) convertView.findViewById(R.id.ll_reply);//商家回复布局

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips all binding, so a recycled row keeps the content and listeners it
        // showed before.
        if (mList.get(position) != null) {
            if (1 == mList.get(position).getIsUnknownName()) {
                // Clearing first cancels any pending avatar load left on this recycled view, so a
                // late download cannot replace the default head drawable set next.
                Glide.clear(holder.rIv_head);
                holder.rIv_head.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_default_head));//头像
                holder.tv_username.setText(R.string.Anonymous);
            } else {
                Glide.with(context)
                        .load(mList.get(position).getSignPhoto())
                        .error(R.drawable.icon_default_head)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.rIv_head);

                String name = mList.get(position).getName();//用户名
                // An empty or null name falls back to a placeholder string resource instead of
                // leaving the previous row's name.
                if(ValidateUtil.isNull(name)){
                    name = context.getString(R.string.Nameless);
                }
                holder.tv_username.setText(name);
            }

            // The listener is set on every bind, replacing the one from the row this view last
            // showed, so position always refers to the current row.
            holder.rIv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EvaluateListBean.DataBean item = mList.get(position);
                    String isAnonymousUserComments = SharePreferenceMethodUtils.getIsAnonymousUserComments();

                    // The jump needs the stored preference to be exactly "1", and the review's
                    // anonymous flag is checked again at click time, so anonymous reviews never
                    // open a user page.
                    if(ValidateUtil.isNotNull(isAnonymousUserComments) && isAnonymousUserComments.equals("1")){
                        if(null != item && 1 != mList.get(position).getIsUnknownName()){
                            JumpUtil.gotoUserCommentActivity(context, item.getCreateUser(), item.getName(), item.getSignPhoto());
                        }
                    }
                }
            });

            // getCreateTime() is unboxed with longValue(), so the record must carry a non-null
            // creation time or binding throws here.
            holder.tv_time.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getCreateTime().longValue()));//时间

            // getStar() is unboxed here only when it is non-null. intValue() drops any fraction for
            // the stars, while tv_score shows the full value.
            if (mList.get(position).getStar() != null) {
                holder.rb_xingxing.setRating(mList.get(position).getStar().intValue());
            }
            // String concatenation turns a null star into the text "null" rather than throwing.
            holder.tv_score.setText(mList.get(position).getStar() + "");
            holder.tv_content.setText(mList.get(position).getComment());

            // Any exception from setting the rating is caught and only logged with its message, so
            // the photo and reply binding below still runs.
            try {
                if(mList.get(position).getStar() != null){
                    holder.rb_xingxing.setRating(mList.get(position).getStar().intValue());
                }
            }catch (Exception e){
                DebugUtils.print("星级出错："+e.getMessage());
            }

            String img1Url = mList.get(position).getImage1Url();
            String img2Url = mList.get(position).getImage2Url();
            String img3Url = mList.get(position).getImage3Url();
            String img4Url = mList.get(position).getImage4Url();
            // All four image views are cleared before any branch runs, so a recycled row does not
            // keep the previous review's pictures in slots this review does not fill.
            Glide.clear(holder.iv_image1);
            Glide.clear(holder.iv_image2);
            Glide.clear(holder.iv_image3);
            Glide.clear(holder.iv_image4);


            // Branches test only leading runs of filled URLs, from the longest down. For example,
            // if 1, 2 and 4 are set but 3 is empty, the first two conditions fail, the third
            // matches, and only images 1 and 2 load; if only image 2 is set, every condition fails
            // and the image strip is hidden.
            if (!TextUtils.isEmpty(img1Url) && !TextUtils.isEmpty(img2Url) &&!TextUtils.isEmpty(img3Url) && !TextUtils.isEmpty(img4Url)) {
                holder.ll_image.setVisibility(View.VISIBLE);

                Glide.with(context)
                        .load(mList.get(position).getImage1Url())
                        .error(R.drawable.icon_no_pic)
                        .into(holder.iv_image1);

                Glide.with(context)
                        .load(mList.get(position).getImage2Url())
                        .error(R.drawable.icon_no_pic)
                        .into(holder.iv_image2);

                Glide.with(context)
                        .load(mList.get(position).getImage3Url())
                        .error(R.drawable.icon_no_pic)
                        .into(holder.iv_image3);

                Glide.with(context)
                        .load(mList.get(position).getImage4Url())
                        .error(R.drawable.icon_no_pic)
                        .into(holder.iv_image4);

            }else if(!TextUtils.isEmpty(img1Url) && !TextUtils.isEmpty(img2Url) &&!TextUtils.isEmpty(img3Url)) {
                holder.ll_image.setVisibility(View.VISIBLE);

                Glide.with(context)
                        .load(mList.get(position).getImage1Url())
                        .error(R.drawable.icon_no_pic)
                        .into(holder.iv_image1);

                Glide.with(context)
                        .load(mList.get(position).getImage2Url())
                        .error(R.drawable.icon_no_pic)
                        .into(holder.iv_image2);

                Glide.with(context)
                        .load(mList.get(position).getImage3Url())
                        .error(R.drawable.icon_no_pic)
                        .into(holder.iv_image3);

            }else if(!TextUtils.isEmpty(img1Url) && !TextUtils.isEmpty(img2Url)) {
                holder.ll_image.setVisibility(View.VISIBLE);

                Glide.with(context)
                        .load(mList.get(position).getImage1Url())
                        .error(R.drawable.icon_no_pic)
                        .into(holder.iv_image1);

                Glide.with(context)
                        .load(mList.get(position).getImage2Url())
                        .error(R.drawable.icon_no_pic)
                        .into(holder.iv_image2);

            }  else if(!TextUtils.isEmpty(img1Url)) {
                holder.ll_image.setVisibility(View.VISIBLE);

                Glide.with(context)
                        .load(mList.get(position).getImage1Url())
                        .error(R.drawable.icon_no_pic)
                        .into(holder.iv_image1);
            }else{
                holder.ll_image.setVisibility(View.GONE);
            }

            // The reply section is shown only when getExtra1() holds non-empty text and is hidden
            // otherwise, so recycled rows do not show a stale reply.
            if (!TextUtils.isEmpty(mList.get(position).getExtra1())) {
                holder.ll_reply.setVisibility(View.VISIBLE);
                holder.tv_reply.setText(mList.get(position).getExtra1());
            } else {
                holder.ll_reply.setVisibility(View.GONE);
            }

            // The four photo handlers do the same work: they gather the non-empty URLs in order 1
            // to 4 at click time and, if at least one exists, pass that list, 0 and the tapped
            // view to a new PhotoPopupWindow. For example, URLs set for slots 1 and 3 give a
            // two-item list.
            holder.iv_image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(mList.get(position).getImage1Url())) {
                        list.add(mList.get(position).getImage1Url());
                    }
                    if (!TextUtils.isEmpty(mList.get(position).getImage2Url())) {
                        list.add(mList.get(position).getImage2Url());
                    }
                    if (!TextUtils.isEmpty(mList.get(position).getImage3Url())) {
                        list.add(mList.get(position).getImage3Url());
                    }
                    if (!TextUtils.isEmpty(mList.get(position).getImage4Url())) {
                        list.add(mList.get(position).getImage4Url());
                    }

                    if (list.size() > 0) {

                        new PhotoPopupWindow(mActivity,list,0,v);

                    }

                }
            });

            holder.iv_image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(mList.get(position).getImage1Url())) {
                        list.add(mList.get(position).getImage1Url());
                    }
                    if (!TextUtils.isEmpty(mList.get(position).getImage2Url())) {
                        list.add(mList.get(position).getImage2Url());
                    }
                    if (!TextUtils.isEmpty(mList.get(position).getImage3Url())) {
                        list.add(mList.get(position).getImage3Url());
                    }
                    if (!TextUtils.isEmpty(mList.get(position).getImage4Url())) {
                        list.add(mList.get(position).getImage4Url());
                    }
                    if (list.size() > 0) {

                        new PhotoPopupWindow(mActivity,list,0,v);
                    }
                }
            });

            holder.iv_image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(mList.get(position).getImage1Url())) {
                        list.add(mList.get(position).getImage1Url());
                    }
                    if (!TextUtils.isEmpty(mList.get(position).getImage2Url())) {
                        list.add(mList.get(position).getImage2Url());
                    }
                    if (!TextUtils.isEmpty(mList.get(position).getImage3Url())) {
                        list.add(mList.get(position).getImage3Url());
                    }
                    if (!TextUtils.isEmpty(mList.get(position).getImage4Url())) {
                        list.add(mList.get(position).getImage4Url());
                    }
                    if (list.size() > 0) {

                        new PhotoPopupWindow(mActivity,list,0,v);
                    }
                }
            });

            holder.iv_image4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(mList.get(position).getImage1Url())) {
                        list.add(mList.get(position).getImage1Url());
                    }
                    if (!TextUtils.isEmpty(mList.get(position).getImage2Url())) {
                        list.add(mList.get(position).getImage2Url());
                    }
                    if (!TextUtils.isEmpty(mList.get(position).getImage3Url())) {
                        list.add(mList.get(position).getImage3Url());
                    }
                    if (!TextUtils.isEmpty(mList.get(position).getImage4Url())) {
                        list.add(mList.get(position).getImage4Url());
                    }
                    if (list.size() > 0) {

                        new PhotoPopupWindow(mActivity,list,0,v);
                    }
                }
            });

        }


        return convertView;
    }

    /**
     * Caches the row's child views after the first inflate; it is an inner class, so each holder
     * also keeps a reference to the adapter.
     */
    class ViewHolder {
        RoundedImageView rIv_head; //头像
        TextView tv_username;//用户名
        TextView tv_time;//时间
        RatingBar rb_xingxing;//星星
        TextView tv_score;
        TextView tv_count;
        TextView tv_reply;
        TextView tv_content;//评论文字内容
        ImageView iv_image1;
        ImageView iv_image2;
        ImageView iv_image3;
        ImageView iv_image4;
        LinearLayout ll_image;
        LinearLayout ll_reply;//商家回复

    }

}
