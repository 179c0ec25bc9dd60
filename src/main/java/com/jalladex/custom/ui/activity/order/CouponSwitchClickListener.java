/*
 * Handles the confirm button of a coupon or card switch dialog on the order confirm screen. It
 * first dismisses the dialog, then chooses an action by clickType. The values 0 to 8 and 10 reset
 * or set the card, coupon and online-pay icons, reprice from defaultCalculate or cardCalculate,
 * refresh a selection list, or open payDialogHelper. Type 9, or any unlisted value, only dismisses
 * the dialog. Each icon's Boolean tag is set together with its image, so the selection state can
 * be read back from the tags.
 */
package com.jalladex.custom.ui.activity.order;

import android.util.Log;
import android.view.View;

import com.jalladex.custom.R;
import com.jalladex.custom.ui.widget.ConfirmDialog;

class CouponSwitchClickListener implements View.OnClickListener {
    final OrderConfirmActivity orderActivity;
    final ConfirmDialog dialog;
    final int clickType;

    CouponSwitchClickListener(OrderConfirmActivity activity, ConfirmDialog dialog, int clickType) {
        orderActivity = activity;
        this.dialog = dialog;
        this.clickType = clickType;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // Type 0 never reverts when defaultCalculate has code "320". In that case it shows that
        // calculation's warning through showDialog with 1 and leaves the icons and prices
        // unchanged.
        if (clickType == 0) {
            if (orderActivity.defaultCalculate != null && "320".equals(orderActivity.defaultCalculate.code)) {
                orderActivity.showDialog(orderActivity.defaultCalculate.warning, 1);
            } else {
                // Reverts to default pricing, if there is one, with both card and coupon unselected.
                // Each icon's tag is kept in step with its image.
                if (orderActivity.defaultCalculate != null) {
                    orderActivity.applyPrice(orderActivity.defaultCalculate.total_price, orderActivity.defaultCalculate.ticket_price_and_coupon_subsidy, orderActivity.defaultCalculate.goods_price, orderActivity.defaultCalculate.handle_fee);
                }
                orderActivity.cardSelectedIcon.setImageResource(R.drawable.wodehuiyuanka_icon_danxuan_weixuan);
                orderActivity.cardSelectedIcon.setTag(false);
                orderActivity.quanSelectedIcon.setImageResource(R.drawable.wodehuiyuanka_icon_danxuan_weixuan);
                orderActivity.quanSelectedIcon.setTag(false);
            }
        } else if (clickType == 1) {
            // Type 1 makes no "320" check. It always clears both icons, and it reprices only when
            // a default calculation exists.
            orderActivity.quanSelectedIcon.setImageResource(R.drawable.wodehuiyuanka_icon_danxuan_weixuan);
            orderActivity.quanSelectedIcon.setTag(false);
            orderActivity.cardSelectedIcon.setImageResource(R.drawable.wodehuiyuanka_icon_danxuan_weixuan);
            orderActivity.cardSelectedIcon.setTag(false);
            if (orderActivity.defaultCalculate != null) {
                orderActivity.applyPrice(orderActivity.defaultCalculate.total_price, orderActivity.defaultCalculate.ticket_price_and_coupon_subsidy, orderActivity.defaultCalculate.goods_price, orderActivity.defaultCalculate.handle_fee);
            }

        } else if (clickType == 2) {
            // Type 2 leaves the icons and prices to refreshCouponSelection.
            orderActivity.refreshCouponSelection();

        } else if (clickType == 3) {
            // nothing to do for this type

        } else if (clickType == 4) {
            // Type 4 switches to the card. The coupon is cleared, the card is marked selected, and
            // prices come from cardCalculate. cardCalculate is used without a null check, so it
            // must already be set when this type is used.
            orderActivity.quanSelectedIcon.setImageResource(R.drawable.wodehuiyuanka_icon_danxuan_weixuan);
            orderActivity.quanSelectedIcon.setTag(false);
            orderActivity.cardSelectedIcon.setImageResource(R.drawable.zhifu_icon_duoxuanxuanzhong);
            orderActivity.cardSelectedIcon.setTag(true);
            orderActivity.applyPrice(orderActivity.cardCalculate.total_price, orderActivity.cardCalculate.ticket_price_and_coupon_subsidy, orderActivity.cardCalculate.goods_price, orderActivity.cardCalculate.handle_fee);

        } else if (clickType == 5) {
            // Types 5 and 6 only open payDialogHelper on the card (5) or coupon (6) choice. Prices
            // and icons are left as they are.
            orderActivity.payDialogHelper.show(true);
            // Type 5 writes a debug log line after opening the card choice.
            Log.e("qiehuan", "1111111111111111");
        } else if (clickType == 6) {
            orderActivity.payDialogHelper.show(false);

        } else if (clickType == 7) {
            // Type 7 has the same "320" guard as type 0. When it applies, the online and card
            // icons are left untouched.
            if (orderActivity.defaultCalculate != null && "320".equals(orderActivity.defaultCalculate.code)) {
                orderActivity.showDialog(orderActivity.defaultCalculate.warning, 1);
            } else {
                // Type 7 deselects the card and marks online pay selected with default pricing, if any.
                orderActivity.cardSelectedIcon.setImageResource(R.drawable.wodehuiyuanka_icon_danxuan_weixuan);
                orderActivity.cardSelectedIcon.setTag(false);
                // Online pay is marked selected here, but the coupon icon is not changed.
                orderActivity.onlineSelectedIcon.setTag(true);
                orderActivity.onlineSelectedIcon.setImageResource(R.drawable.zhifu_icon_duoxuanxuanzhong);
                if (orderActivity.defaultCalculate != null) {
                    orderActivity.applyPrice(orderActivity.defaultCalculate.total_price, orderActivity.defaultCalculate.ticket_price_and_coupon_subsidy, orderActivity.defaultCalculate.goods_price, orderActivity.defaultCalculate.handle_fee);
                }
            }
        } else if (clickType == 8) {
            // Type 8 is the coupon counterpart of type 7. It deselects the coupon, selects online
            // pay and uses default pricing, if any.
            orderActivity.quanSelectedIcon.setImageResource(R.drawable.wodehuiyuanka_icon_danxuan_weixuan);
            orderActivity.quanSelectedIcon.setTag(false);
            // The card icon is left as it is. Only the coupon and online icons change.
            orderActivity.onlineSelectedIcon.setTag(true);
            orderActivity.onlineSelectedIcon.setImageResource(R.drawable.zhifu_icon_duoxuanxuanzhong);
            if (orderActivity.defaultCalculate != null) {
                orderActivity.applyPrice(orderActivity.defaultCalculate.total_price, orderActivity.defaultCalculate.ticket_price_and_coupon_subsidy, orderActivity.defaultCalculate.goods_price, orderActivity.defaultCalculate.handle_fee);
            }

        } else if (clickType == 10) {
            // Type 10 is the card counterpart of type 2 and passes control to
            // refreshCardSelection.
            orderActivity.refreshCardSelection();
        }
    }
}
