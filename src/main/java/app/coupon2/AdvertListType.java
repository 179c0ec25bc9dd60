package app.coupon2;

import com.jalladex.custom.net.entity.Advert;

import java.util.ArrayList;

/**
 * Declares ArrayList<Advert> as the target type for the advert list.
 */
class AdvertListType extends com.google.gson.reflect.TypeToken<ArrayList<Advert>> {
	final HotMovieCallback callback;

	AdvertListType(HotMovieCallback callback) {
		this.callback = callback;
	}
}
