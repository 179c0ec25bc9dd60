/*
 * Builds ListView rows for promotions, each showing an image, a title and a status icon. Each row
 * holds a PromotionViewHolder in its tag and reuses it. Before an image load starts, the row's
 * ImageView is tagged with the promotion's image URL. PromotionImageListener compares that tag
 * with the URL of the finished request, so a recycled row does not show another row's image. The
 * last row hides its bottom line.
 */
package app.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalladex.custom.R;
import com.jalladex.custom.color.AppColors;
import com.jalladex.custom.net.entity.PromotionData;
import app.ui.flow.ImageLoader;
import app.ui.flow.StringUtils;
import util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends BaseAdapter {
    private Context context;
    private List<PromotionData> promotions;
    private LayoutInflater inflater;

    public Object getItem(int position) {
        return this.getPromotion(position);
    }

    public PromotionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Starts empty, so getCount is 0 until setPromotions is called.
        this.promotions = new ArrayList();
    }

    public int getCount() {
        return this.promotions.size();
    }

    public PromotionData getPromotion(int position) {
        return this.promotions.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Only swaps the reference. The caller has to call notifyDataSetChanged, and a null list makes
     * getCount throw.
     */
    public void setPromotions(List<PromotionData> promotions) {
        this.promotions = promotions;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PromotionAdapter.PromotionViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout params come from the ListView instead
            // of the XML.
            View rowView = this.inflater.inflate(R.layout.list_item_promotion, null, false);
            holder = new PromotionAdapter.PromotionViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (PromotionAdapter.PromotionViewHolder)convertView.getTag();
        }

        holder.bindPromotion(this.promotions.get(position));
        // Every row sets the line visibility, because a recycled former last row would otherwise
        // keep it hidden. With 3 items, only position 2 hides it.
        if(promotions != null && promotions.size() > 0){
            if(position == promotions.size()-1){
                holder.lastLine.setVisibility(View.GONE);
            }else{
                holder.lastLine.setVisibility(View.VISIBLE);
            }
        }
        return holder.itemView;
    }

    /**
     * Extends RecyclerView.ViewHolder only to get the itemView field. It is used from a plain
     * ListView.
     */
    public class PromotionViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView descText;
        private ImageView image;
        private ImageView expireImage;
        private View divider;
        public ImageView lastLine;

        public PromotionViewHolder(View view) {
            super(view);
            this.bindViews();
            this.applyTheme();
        }

        private void bindViews() {
            this.divider = this.itemView.findViewById(R.id.promotion_list_divider);
            this.image = (ImageView)this.itemView.findViewById(R.id.promotion_list_image);
            this.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.title = (TextView)this.itemView.findViewById(R.id.promotion_list_title);
            this.expireImage = (ImageView)this.itemView.findViewById(R.id.promotion_list_item_expire_image);
            lastLine = (ImageView)this.itemView.findViewById(R.id.iv_last_line);
        }

        /**
         * Colors are applied once, when the holder is created, not on each bind.
         */
        private void applyTheme() {
            AppColors.applyBackgroundColor(this.itemView, 1);
            this.title.setTextColor(AppColors.getDefaultTextColor());
            AppColors.applyMainDivider(this.divider);
        }

        private void bindPromotion(PromotionData promotionData) {
            Logger.debug("",promotionData.promotion_img_url);
            this.promotion = promotionData;
            // The tag must be set before the load, so the listener can tell whether the row still
            // wants this URL.
            this.image.setTag(promotionData.new_promotion_img_url);
            // The home ad drawable is both the loading placeholder and the fallback on a failed or
            // cleared load.
            ImageLoader.load(promotionData.new_promotion_img_url, this.image, R.drawable.home_ad_image, new PromotionAdapter.PromotionImageListener(this.image, R.drawable.home_ad_image, promotionData.new_promotion_img_url));
            // An empty name shows "活动名称". Otherwise the title is the name and the description
            // joined by "——".
            if (StringUtils.isEmpty(promotionData.promotion_name)) {
                this.title.setText("活动名称");
            } else {
                this.title.setText(promotionData.promotion_name + "——" + promotionData.promotion_desc);
            }

            // Status "1" shows the in-progress icon. Any other value shows the expired icon.
            if (promotionData.promotion_status.equals("1")) {
                this.expireImage.setBackgroundResource(R.drawable.huodong_icon_jinxing);
            } else {
                this.expireImage.setBackgroundResource(R.drawable.huodong_icon_guoqi);
            }

        }

        public PromotionData promotion;
    }

    /**
     * Stores the ImageView, the placeholder and the requested URL so that a result can be checked
     * against the row's current tag.
     */
    class PromotionImageListener implements app.ui.flow.ImageLoader.ImageListener {
        public int placeholderRes;

        public PromotionImageListener(ImageView imageView, int placeholderRes, String url) {
            this.imageView = imageView;
            this.placeholderRes = placeholderRes;
            this.url = url;
            Logger.e("MyListener", "imageView = " + imageView);
        }

        // Only show the bitmap if the view still expects this URL.
        @Override
        public void onResponse(app.ui.flow.ImageLoader.ImageContainer container, boolean isImmediate) {
            // A result whose URL no longer matches a non-null tag is dropped. A null tag resets
            // the view to the placeholder.
            if(imageView.getTag() != null && imageView.getTag().toString().equals(container.getRequestUrl())) {
                this.imageView.setImageBitmap(container.getBitmap());
            }else if(imageView.getTag() == null){
                this.imageView.setImageResource(this.placeholderRes);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // An error for a URL this recycled row no longer shows is dropped.
            if (url.equals(imageView.getTag())) {
                this.imageView.setImageResource(this.placeholderRes);
            }
        }

        public ImageView imageView;
        public String url;
    }
}
