/*
 * Uses reflection to reach LayoutInflater's private static "sConstructorMap", whose keys are cast
 * to class-name strings. It removes every entry whose name starts with the given prefix, so those
 * views' constructors are looked up afresh on the next inflate. Any failure just returns. The
 * finally block turns field access back off whether or not clearing worked.
 */
package com.jd.plugin.receipt.util;

import android.text.TextUtils;
import android.view.LayoutInflater;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;

/**
 * LayoutInflater缓存数据
 */
public class InflaterCacheUtil {

	/**
	 * 清空LayoutInflater中以指定前缀开头的构造器缓存
	 *
	 * @param packagePath 类名前缀
	 */
	public static void clearInflaterCache(String packagePath) {
		Field field = null;
		try {
			field = LayoutInflater.class.getDeclaredField("sConstructorMap");
			if (field == null) {
				return;
			}
			field.setAccessible(true);
			HashMap<?, ?> inflaterMap = (HashMap<?, ?>) field.get(null);
			if (inflaterMap == null) {
				return;
			}
			if (inflaterMap.keySet() == null) {
				return;
			}
			Iterator<?> iterator = inflaterMap.keySet().iterator();
			if (iterator == null) {
				return;
			}
			while (iterator.hasNext()) {
				String name = (String) iterator.next();
				if (!TextUtils.isEmpty(name) && name.startsWith(packagePath)) {
					// Removal goes through the iterator, since removing via the map while
					// iterating its key set would throw.
					iterator.remove();
				}
			}
		} catch (Exception e) {
			// no throws
		} finally {
			try {
				if (field != null) {
					field.setAccessible(false);
				}
			} catch (Exception e) {
				// no throws
			}
		}
	}

}
