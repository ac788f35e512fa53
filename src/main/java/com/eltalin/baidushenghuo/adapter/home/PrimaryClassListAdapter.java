/*
 * Shows a category list whose selected row is drawn bold on a highlight background; every row
 * shows a name and an icon. The adapter fills its own list through setData and addData. It reads
 * the selected index from thisPosition during binding, so callers set that index and then refresh.
 * A catch-all "all" entry gets a local icon, and other icons load with Glide into a plain or a
 * circular view depending on a stored style setting. Taps go to the listener from
 * setOnItemDetailClickListener.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.bean.EgglaSecondaryBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PrimaryClassListAdapter extends RecyclerView.Adapter<PrimaryClassListAdapter.LeleShopHolder> {

    private List<EgglaSecondaryBean.DataBean> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private onItemDetailClickListener listener;
    public static final int ALL_ID = -1;
    private Context mContext;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until set.
     * setThisPosition does not refresh any rows, so callers must notify the adapter afterwards.
     */
    private int thisPosition;
    private String type;
    private String language;

    public PrimaryClassListAdapter(Context context, String type) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.type = type;
        language = SharePreferenceMethodUtils.getSysSameLanguage();
    }

    /**
     * Entries are copied into the adapter's own list, so later changes to the caller's list do not
     * show up here.
     */
    public void setData(List<EgglaSecondaryBean.DataBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<EgglaSecondaryBean.DataBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public int getThisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    @Override
    public LeleShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeleShopHolder(mInflater.inflate(R.layout.item_shop_type_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final LeleShopHolder holder, final int position) {
        final EgglaSecondaryBean.DataBean data = mList.get(position);
        // If ValidateUtil rejects the language, or it is "cn", the plain name is shown. Any other
        // language shows the name translated from the entry's language data.
        if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
            holder.tvName.setText(LanguageUtils.getGsonString(data.getNameLang(), mContext));
        } else {
            holder.tvName.setText(data.getName());
        }
        // Both branches set the margin, typeface, size, selected state and background, because a
        // recycled holder keeps whatever the last bound row left. Without the else branch, a row
        // once selected would stay bold at size 13.
        if (position == getThisPosition()) {
            //设置图片上下左右边界
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ivImage.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            //设置字体粗细、大小
            holder.tvName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            holder.tvName.setTextSize(13);
            holder.tvName.setSelected(true);
            holder.tvName.setBackground(mContext.getResources().getDrawable(R.drawable.eggla_shape_categorybg));
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ivImage.getLayoutParams();
            params.setMargins(0, 10, 0, 0);
            holder.tvName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            holder.tvName.setTextSize(12);
            holder.tvName.setSelected(false);
            holder.tvName.setBackground(null);
        }
        // An image URL of "all", in any letter case, marks the catch-all entry, which uses a local
        // icon instead of a download. For languages other than "cn", it also replaces the name set
        // above with R.string.All.
        if (data != null && data.getImageUrl() != null && "all".equalsIgnoreCase(data.getImageUrl())) {
            holder.ivImage.setVisibility(View.VISIBLE);
            holder.iv_image_circle.setVisibility(View.GONE);
            holder.ivImage.setImageResource(R.drawable.icon_all);
            if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
                holder.tvName.setText(mContext.getResources().getString(R.string.All));
            } else {
                holder.tvName.setText(data.getName());
            }
        } else {
            // The style setting is read on every bind, so a change shows up as rows are rebound.
            // Only the exact value "圆形" selects the circular view.
            String styleIconCircle = SharePreferenceMethodUtils.getStyleIconCircle();
            if (ValidateUtil.isNotNull(styleIconCircle) && styleIconCircle.equals("圆形")) {
                holder.ivImage.setVisibility(View.GONE);
                holder.iv_image_circle.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mList.get(position).getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.drawable.icon_no_pic)
                        .into(holder.iv_image_circle);
            } else {
                holder.ivImage.setVisibility(View.VISIBLE);
                holder.iv_image_circle.setVisibility(View.GONE);
                // Plain icons are resized to 200 by 200 before display, and show the no-picture
                // icon both while loading and on failure.
                Glide.with(mContext).load(mList.get(position).getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(200, 200)
                        .placeholder(R.drawable.icon_no_pic)
                        .error(R.drawable.icon_no_pic)
                        .into(holder.ivImage);
            }
        }
        // Runs after the branches above, so it overrides any VISIBLE they set on ivImage. The
        // circular view keeps whatever visibility those branches gave it.
        if (!TextUtils.isEmpty(type)) {
            holder.ivImage.setVisibility(View.GONE);
        }

        holder.itemView.setTag(data);
        // The handler passes the entry captured at bind time, and is attached only if a listener
        // was set before binding.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.detailOnClick(data, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    public interface onItemDetailClickListener {
        void detailOnClick(EgglaSecondaryBean.DataBean data, int position);
    }

    public class LeleShopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_image_circle)
        CircleImageView iv_image_circle;

        public LeleShopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
