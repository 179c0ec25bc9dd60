/*
 * Lists member cards for either choosing a default or browsing. Each bound row gets a
 * MemberCardSelectClickListener, which reads selectable to decide between picking the card and
 * opening its detail. A picked card goes out on the app event bus through saveDefaultCard.
 */
package app.coupon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.net.entity.MemberCard;

import java.util.List;

public class MemberCardSelectAdapter extends RecyclerView.Adapter {
    public List<MemberCard> cards = null;
    public Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((CardItemView)holder, position);
    }

    /**
     * True makes a tap choose the default card; false makes it open the card detail.
     */
    boolean selectable;

    public MemberCardSelectAdapter(List<MemberCard> cards, Context context, boolean selectable) {
        this.cards = cards;
        this.context = context;
        this.selectable = selectable;
    }

    public CardItemView createHolder(ViewGroup parent, int viewType) {
        // The context must be an Activity, or this cast throws.
        return CardItemView.create((Activity)context);

    }

    public void bindHolder(CardItemView holder, int position) {
        holder.bind(this.cards.get(position));
        holder.itemView.setOnClickListener(new MemberCardSelectClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return this.cards.size();
    }

    /**
     * Posts "MEMBER_CARD_DEFAULT" with the card under "CARD". A null card posts an empty bundle.
     */
    public void saveDefaultCard(MemberCard card) {
        Bundle bundle = new Bundle();
        if (card != null) {
            bundle.putSerializable("CARD", card);
        }

        AppContext.getInstance().getEventBus().post("MEMBER_CARD_DEFAULT", 0, bundle);
    }

}
