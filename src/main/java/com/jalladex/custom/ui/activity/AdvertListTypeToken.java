/*
 * Subclassing captures List<Advert> as a runtime Type, which AdvertResponseListener passes to the
 * JSON parser to get a typed advert list.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.net.entity.Advert;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class AdvertListTypeToken extends TypeToken<List<Advert>> {

	final AdvertResponseListener parent;

	AdvertListTypeToken(AdvertResponseListener parent) {
		this.parent = parent;
	}
}
