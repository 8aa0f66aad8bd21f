// Stand-in for Enjin's TicketService: tickets per player name: only the members the plug-in calls; it returns what its caller set.
package com.enjin.rpc.mappings.services;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.enjin.rpc.mappings.mappings.general.RPCData;
import com.enjin.rpc.mappings.mappings.tickets.TicketResults;

public class TicketService {
	private final Map<String, List<String>> tickets = new ConcurrentHashMap<String, List<String>>();

	public void addTicket(String player, String subject) {
		tickets.computeIfAbsent(player, name -> new ArrayList<String>()).add(subject);
	}

	public RPCData<TicketResults> getPlayerTickets(int preset, String player) {
		List<String> found = tickets.get(player);
		return new RPCData<TicketResults>(new TicketResults(found == null ? new ArrayList<String>() : found));
	}
}
