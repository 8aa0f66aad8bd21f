// Stand-in for KoTH's KothStartEvent: only the members the plug-in calls; it returns what its caller set.
package subside.plugins.koth.events;

import org.bukkit.event.Event;

public class KothStartEvent extends Event {
}
