/*
 * Handles the goods-type request for the home fragment. On success it puts an "all" type first,
 * caches the list as JSON in default shared preferences, and binds it to both type bars and the
 * popup. On failure it rebuilds the list from that cached JSON. Both paths copy the list into the
 * shared AppConfig.goodsTypes before binding and then load page 1. The exception is a failure with
 * no cache: it hides the type bar, shows the empty state and dismisses progress.
 */
package com.jd.plugin.receipt.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.jd.plugin.receipt.net.callback.ResultCallback;
import com.jd.plugin.receipt.entity.GoodsTypeBean;
import com.jd.plugin.receipt.util.AppConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;

class HomeTypeCallback extends ResultCallback<ArrayList<GoodsTypeBean>> {
	private final HomeFragment fragment;

	HomeTypeCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(String statusCode, String error) {
		// 走缓存获取类别
		fragment.goodsTypesLoaded = false;

		// Preferences are created here if the fragment has not set them yet.
		if (fragment.prefs == null)
			fragment.prefs = PreferenceManager
					.getDefaultSharedPreferences(fragment.mActivity);
		String cacheTypes = fragment.prefs.getString(
				"com.jd.plugin.receipt.util.home_type_cache2.2", "");
		// A missing or empty cache takes the else branch. A cache that parses to null or to an
		// empty list takes neither branch, so no page load and no progress dismissal happen.
		if (!TextUtils.isEmpty(cacheTypes)) {
			Type t = new HomeTypeToken(this).getType();
			ArrayList<GoodsTypeBean> cacheTypeList = new Gson().fromJson(
					cacheTypes, t);
			if (cacheTypeList != null && cacheTypeList.size() > 0) {
				fragment.goodsTypes = cacheTypeList;
				AppConfig.goodsTypes.clear();
				AppConfig.goodsTypes.addAll(cacheTypeList);
				fragment.typeView.setAdapterAndCallback(fragment.goodsTypes,
						fragment, fragment);
				fragment.typeViewTop.setAdapterAndCallback(fragment.goodsTypes,
						fragment, fragment);
				fragment.popupWindow.setData(fragment.goodsTypes, fragment);
				fragment.loadPage(1);
			}
		} else {
			fragment.typeView.setVisibility(View.GONE);
			fragment.showEmptyState(true);
			fragment.plugin.dismissProgress();
		}
	}

	@Override
	public void onSuccess(ArrayList<GoodsTypeBean> result, String msg) {
		// 成功，保存缓存以及在UI显示
		if (result != null && result.size() > 0) {
			fragment.goodsTypesLoaded = true;

			GoodsTypeBean t = new GoodsTypeBean();
			t.id = "0";
			t.isCheck = true;
			t.typeName = "全部";
			// The synthetic entry with id "0" goes in at index 0 and is marked checked, so it
			// leads every bound view and is also written into the cache.
			result.add(0, t);
			fragment.goodsTypes = result;
			Gson gson = new Gson();
			if (fragment.prefs == null)
				fragment.prefs = PreferenceManager.getDefaultSharedPreferences(fragment.mActivity);
			SharedPreferences.Editor editor = fragment.prefs.edit();
			editor.putString("com.jd.plugin.receipt.util.home_type_cache2.2", gson.toJson(result));
			editor.commit();

			AppConfig.goodsTypes.clear();
			AppConfig.goodsTypes.addAll(result);
			fragment.typeView.setAdapterAndCallback(fragment.goodsTypes,
					fragment, fragment);
			fragment.typeViewTop.setAdapterAndCallback(fragment.goodsTypes,
					fragment, fragment);
			fragment.popupWindow.setData(fragment.goodsTypes, fragment);
			fragment.typeView.setVisibility(View.VISIBLE);
		} else {
			fragment.typeView.setVisibility(View.GONE);
		}
		// Page 1 loads even when the result is empty; the type bar is then hidden.
		fragment.loadPage(1);
	}
}
