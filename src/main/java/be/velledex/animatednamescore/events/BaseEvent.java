package be.velledex.animatednamescore.events;

import org.bukkit.event.Event;

/**
 * Base of the framework's events
 */
public abstract class BaseEvent extends Event {
}
