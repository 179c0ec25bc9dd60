/*
 * Holds the views of one member-card layout and fills its four texts from a MemberCard in bind.
 * create inflates without a parent, so rootView can be added to any container as well as serve as
 * a RecyclerView row.
 */
package app.coupon;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.MemberCard;

/**
 * One member card: level, cinema, number and balance. Used as a RecyclerView row
 * (MemberCardSelectAdapter) and, through rootView, stacked into PayBottomDialog's card list.
 */
public class CardItemView extends RecyclerView.ViewHolder {
    public View rootView;
    public View rechargeIcon;
    private TextView nameText, cinemaText, numText, balanceText;

    CardItemView(View view) {
        super(view);
        rootView = view;
        rechargeIcon = view.findViewById(R.id.card_item_recharge);
        nameText = (TextView) view.findViewById(R.id.card_item_name);
        cinemaText = (TextView) view.findViewById(R.id.card_item_cinema);
        numText = (TextView) view.findViewById(R.id.card_item_num);
        balanceText = (TextView) view.findViewById(R.id.card_item_balance);
    }

    public static CardItemView create(Activity activity) {
        // With a null root, the layout's own root layout params are not applied. The container
        // that adds rootView decides its size.
        return new CardItemView(LayoutInflater.from(activity).inflate(R.layout.item_member_card, null));
    }

    public void bind(MemberCard card) {
        nameText.setText(card.card_level_name);
        cinemaText.setText(card.cinema_name);
        numText.setText(card.card_num);
        // The balance field is shown raw after the prefix, with no price formatting.
        balanceText.setText("余额¥" + card.balance);
    }
}
