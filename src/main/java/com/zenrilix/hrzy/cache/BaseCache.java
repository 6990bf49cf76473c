package com.zenrilix.hrzy.cache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/** A memory cache of soft references that keeps the most recently used entries. */
public class BaseCache<T> {
	protected Map<String, SoftReference<T>> map;

	public BaseCache(final int capacity) {
		map = new LinkedHashMap<String, SoftReference<T>>(capacity, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<String, SoftReference<T>> eldest) {
				return size() > capacity;
			}
		};
	}

	public T get(String key) {
		SoftReference<T> ref = map.get(key);
		return ref == null ? null : ref.get();
	}
}
