package app.coupon;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.jalladex.custom.R;

/**
 * MemberCardAdapter's row: the card view of CardItemView on a background that the adapter
 * alternates.
 */
public class MemberCardViewHolder extends CardItemView {
    public View background;

    MemberCardViewHolder(View view) {
        super(view);
        background = view;
    }

    public static MemberCardViewHolder create(Activity activity) {
        return new MemberCardViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_member_card, null));
    }
}
