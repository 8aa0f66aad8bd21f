// Stand-in for mcMMO's McMMOPartyLevelUpEvent: only the members the plug-in calls; it returns what its caller set.
package com.gmail.nossr50.events.party;

import com.gmail.nossr50.datatypes.party.Party;

import org.bukkit.event.CancellableEvent;

public class McMMOPartyLevelUpEvent extends CancellableEvent {
	private final Party party;

	public McMMOPartyLevelUpEvent(Party party) {
		this.party = party;
	}

	public Party getParty() {
		return party;
	}
}
