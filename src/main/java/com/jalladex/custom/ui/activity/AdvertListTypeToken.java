package com.jalladex.custom.ui.activity;

import com.jalladex.custom.net.entity.Advert;

import java.util.List;

import reflect.GenericTypeHolder;

class AdvertListTypeToken extends GenericTypeHolder<List<Advert>> {

	final AdvertResponseListener parent;

	AdvertListTypeToken(AdvertResponseListener parent) {
		this.parent = parent;
	}
}
