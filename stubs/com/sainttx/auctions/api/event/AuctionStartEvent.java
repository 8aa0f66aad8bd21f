// Stand-in for Auctions's AuctionStartEvent: only the members the plug-in calls; it returns what its caller set.
package com.sainttx.auctions.api.event;

import org.bukkit.event.Event;

public class AuctionStartEvent extends Event {
}
