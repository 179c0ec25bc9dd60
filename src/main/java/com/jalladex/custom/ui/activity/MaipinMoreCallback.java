/*
 * Appends the next page of goods to MoreActivity's shared list as new items with a count of 0. It
 * then advances the page counter and runs the activity's RefreshTask. Unlike the first-page
 * callback, it leaves prices and selected goods untouched. A failure only shows the server's
 * message.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.entity.MaipinInfos;
import com.jalladex.custom.entity.maipinInfo;

import java.util.List;

import api.HttpClient;
import api.HttpResult;
import app.ui.flow.ToastUtils;
import app.ui.flow.JsonUtils;

class MaipinMoreCallback implements HttpClient.HttpListener {

	final MoreActivity activity;

	MaipinMoreCallback(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHttpResult(String url, HttpResult result) {
		if (result.isSuccess()) {
			List<maipinInfo> data = JsonUtils.fromJson(result.data, MaipinInfos.class).goods_data;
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
			// The counter is incremented only on success, so after a failed page the next pull-up
			// requests the same page number again.
			activity.maipinCount++;
			activity.new RefreshTask().execute();
		} else {
			ToastUtils.show(activity.getApplicationContext(), result.message);
		}
	}

}
