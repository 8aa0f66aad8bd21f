// Stand-in for Enjin's TicketResults: only the members the plug-in calls; it returns what its caller set.
package com.enjin.rpc.mappings.mappings.tickets;

import java.util.List;

public class TicketResults {
	private final List<String> results;

	public TicketResults(List<String> results) {
		this.results = results;
	}

	public List<String> getResults() {
		return results;
	}
}
