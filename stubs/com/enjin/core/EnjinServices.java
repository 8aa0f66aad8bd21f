// Stand-in for Enjin's services registry: only the members the plug-in calls; it returns what its caller set.
package com.enjin.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EnjinServices {
	private static final Map<Class<?>, Object> services = new ConcurrentHashMap<Class<?>, Object>();

	public static <T> void registerService(Class<T> type, T service) {
		services.put(type, service);
	}

	public static <T> T getService(Class<T> type) {
		return type.cast(services.get(type));
	}
}
