/*
 * Feeds a ListView of advert images. getView reuses the row's ImageView when one is given, stores
 * the row's advert as its tag and loads its image, and one shared click handler reads the advert
 * back from that tag. Because the tag is reset on every getView, a recycled row opens the advert
 * it currently shows.
 */
package com.jalladex.custom.ui.activity.movies;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.Advert;
import com.jalladex.custom.net.entity.PromotionData;
import com.jalladex.custom.ui.activity.MainActivity;

import app.ui.flow.ActivityNavigator;
import app.ui.flow.ImageLoader;
import utils.ScreenUtils;

import java.util.List;

/**
 * The home page's advert list: one image per advert, spacing dp apart; a tap opens the advert's
 * page as a promotion.
 */
public class MovieListAdapter extends BaseAdapter implements View.OnClickListener {

    private final List<Advert> adverts;
    private final MainActivity activity;
    private final int spacing;

    public MovieListAdapter(List<Advert> adverts, MainActivity activity, int spacing) {
        this.adverts = adverts;
        this.activity = activity;
        // spacing arrives in dp and is stored in pixels; it is the gap below each image.
        this.spacing = ScreenUtils.dip2px(activity, spacing);
    }

    @Override
    public int getCount() {
        return adverts.size();
    }

    @Override
    public Advert getItem(int position) {
        return adverts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Row height is 140 dp plus the spacing, and bottom padding of that spacing keeps the
            // image itself 140 dp tall. Example, if dip2px multiplies by a density of 2: with
            // spacing 10 a row is 280 + 20 = 300 px, with 20 px of padding.
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dip2px(activity, 140) + spacing));
            image.setPadding(0, 0, 0, spacing);
            // Layout and listener are set once per new view; recycled views keep them.
            image.setOnClickListener(this);
        }
        // The tag is rewritten for each position, since a recycled view still carries its previous
        // advert.
        image.setTag(adverts.get(position));
        ImageLoader.load(adverts.get(position).advert_img_url, image, R.drawable.home_ad_image);
        return image;
    }

    @Override
    public void onClick(View view) {
        Advert advert = (Advert) view.getTag();
        // An advert without a link does nothing on tap.
        if (!TextUtils.isEmpty(advert.advert_url)) {
            PromotionData promotionData = new PromotionData();
            promotionData.promotion_url = advert.advert_url;
            promotionData.share = advert.share;
            promotionData.type = 4;
            ActivityNavigator.openPromotionDetail(activity, promotionData);
        }
    }
}
