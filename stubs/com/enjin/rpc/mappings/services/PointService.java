// Stand-in for Enjin's PointService: points per player name: only the members the plug-in calls; it returns what its caller set.
package com.enjin.rpc.mappings.services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.enjin.rpc.mappings.mappings.general.RPCData;

public class PointService {
	private final Map<String, Integer> points = new ConcurrentHashMap<String, Integer>();

	public void setPoints(String player, int amount) {
		points.put(player, amount);
	}

	public RPCData<Integer> get(String player) {
		return new RPCData<Integer>(points.get(player));
	}
}
