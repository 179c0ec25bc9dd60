/*
 * Shows member cards in a RecyclerView and opens a card's online page when its row is tapped. Each
 * bind gives the row a new MemberCardItemClickListener holding the adapter and that row's
 * position. saveDefaultCard announces a default card on the app event bus under
 * "MEMBER_CARD_DEFAULT".
 */
package app.coupon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.net.entity.MemberCard;

import java.util.List;

public class MemberCardAdapter extends RecyclerView.Adapter {
    /**
     * Read directly by MemberCardItemClickListener, so rows and clicks index the same list.
     */
    public List<MemberCard> cards = null;
    public Context context;
    private boolean selectable;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((MemberCardViewHolder)holder, position);
    }

    public MemberCardAdapter(List<MemberCard> cards, Context context, boolean selectable) {
        this.cards = cards;
        this.context = context;
        this.selectable = selectable;
    }

    public MemberCardViewHolder createHolder(ViewGroup parent, int viewType) {
        // The context must be an Activity, or this cast throws.
        return MemberCardViewHolder.create((Activity)this.context);

    }
    public void bindHolder(MemberCardViewHolder holder, int position) {
        holder.bind(this.cards.get(position));
        // Rows alternate backgrounds by position: 0, 2, 4 get bg_1, and 1, 3, 5 get bg_3.
        if (position%2 == 0) {
            holder.background.setBackgroundResource(R.drawable.wodehuiyuanka_bg_1);
        } else {
            holder.background.setBackgroundResource(R.drawable.wodehuiyuanka_bg_3);
        }

        // The position is captured at bind time, so the list must not change without a rebind.
        holder.itemView.setOnClickListener(new MemberCardItemClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return this.cards.size();
    }

    public void saveDefaultCard(MemberCard card) {
        Bundle bundle = new Bundle();
        // A null card still posts, with an empty bundle and no "CARD" entry.
        if (card != null) {
            bundle.putSerializable("CARD", card);
        }

        AppContext.getInstance().getEventBus().post("MEMBER_CARD_DEFAULT", 0, bundle);
    }

}
