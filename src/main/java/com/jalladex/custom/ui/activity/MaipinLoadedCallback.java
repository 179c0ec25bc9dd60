/*
 * Handles the first page of goods, requested as page "1" by the pull-down refresh, and resets the
 * selection state that MoreActivity shares with OrderConfirmActivity. On success it subtracts
 * every counted item from the static goods price, clears the chosen and listed goods, and refills
 * the list with fresh copies whose count is 0. It then sets the next page to 2, zeroes the extra
 * count and shows the ticket price alone as the order total. A failure only shows the server's
 * message.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;

import com.jalladex.custom.entity.MaipinInfos;
import com.jalladex.custom.entity.maipinInfo;
import com.jalladex.custom.ui.activity.order.OrderConfirmActivity;

import java.util.List;

import api.HttpClient;
import api.HttpResult;
import app.ui.flow.ToastUtils;
import app.ui.flow.JsonUtils;
import app.ui.flow.StringUtils;
import util.NumberUtils;

class MaipinLoadedCallback implements HttpClient.HttpListener {

	final MoreActivity activity;

	MaipinLoadedCallback(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHttpResult(String url, HttpResult result) {
		if (result.isSuccess()) {

			List<maipinInfo> data = JsonUtils.fromJson(result.data, MaipinInfos.class).goods_data;
			// the list starts again at no goods: those counted in it leave the price, those chosen
			// on the order confirmation stay
			for (maipinInfo item : MoreActivity.maipinList) {
				// Each unit is subtracted separately: an item counted 3 times whose parsed price
				// is 12.5 takes 37.5 off the total in three steps.
				for (int n = 0; n < item.getMaipinShu(); n++) {
					OrderConfirmActivity.maipinPrice = MoreActivity.subtractPrices(OrderConfirmActivity.maipinPrice,
							Double.parseDouble(String.valueOf(NumberUtils.parsePrice(item.getMaipinPriceStr()))));
				}
			}
			OrderConfirmActivity.selectedMaipinList.clear();
			if (MoreActivity.maipinList != null
					&& MoreActivity.maipinList.size() != 0)
				MoreActivity.maipinList.clear();
			for (int i = 0; i < data.size(); i++) {
				maipinInfo info = new maipinInfo();
				info.setMaipinId(data.get(i).getMaipinId());
				info.setMaipinNameStr(data.get(i).getMaipinNameStr());
				info.setMaipinTypeStr(data.get(i).getMaipinTypeStr());
				info.setMaipinPriceStr(data.get(i).getMaipinPriceStr());
				info.setMaipinYuanJiaStr(data.get(i).getMaipinYuanJiaStr());
				info.setPicUrl(data.get(i).getPicUrl());
				info.setOver_inventory_sell_flag(data.get(i).getOver_inventory_sell_flag());
				info.setGoods_inventory(data.get(i).getGoods_inventory());
				info.setMaipinShu(0);
				MoreActivity.maipinList.add(info);
			}
			activity.adapter.notifyDataSetChanged();
			// maipinCount holds the next page to request, so after page 1 it is 2;
			// MoreRefreshListener sends it on the next pull-up.
			activity.maipinCount = 2;
			OrderConfirmActivity.moreMaipinCount = 0;
			MoreActivity.orderTotalText.setText("¥"
					+ StringUtils.formatPrice(String.valueOf(OrderConfirmActivity.ticketPrice)));
			MoreActivity.moreTipImage.setVisibility(View.GONE);
			MoreActivity.priceDetailText.setVisibility(View.GONE);
			MoreActivity.maipinPriceText.setVisibility(View.GONE);
			MoreActivity.refreshPriceDisplay();
			activity.new RefreshTask().execute();
		} else {
			ToastUtils.show(activity.getApplicationContext(), result.message);
		}
	}

}
