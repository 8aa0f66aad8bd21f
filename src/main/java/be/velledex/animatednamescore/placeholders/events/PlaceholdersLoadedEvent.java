package be.velledex.animatednamescore.placeholders.events;

import be.velledex.animatednamescore.events.BaseEvent;

/**
 * Fired when the placeholder groups have been loaded
 */
public class PlaceholdersLoadedEvent extends BaseEvent {
}
