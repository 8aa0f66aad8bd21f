/*
 * Lets other plugins add placeholders whose values come from their own handler callbacks, and
 * refreshes this plugin's name animations when placeholder values change. Handlers live in a
 * static map keyed by the lowercased placeholder syntax. One shared CustomPlaceholders instance is
 * created lazily and holds a replacer for each registered syntax; each replacer looks up the
 * handler by the name it is asked to resolve and passes it a PlaceholderRequestEvent. Every
 * registration ends with a refresh of team groups and the below-name display, and library-wide
 * refresh requests reach the same routine through this listener.
 */
package be.velledex.animatednames.api;

import be.velledex.animatednames.AnimatedNames;
import be.velledex.animatednames.AnimatedNamesCore;
import be.velledex.animatednamescore.BasePlugin;
import be.velledex.animatednamescore.listener.PluginListener;
import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.utils.network.NetworkHelper;
import be.velledex.animatednamescore.placeholders.Placeholder;
import be.velledex.animatednamescore.placeholders.PlaceholderReplacer;
import be.velledex.animatednamescore.placeholders.events.PlaceholdersLoadedEvent;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;

public class PlaceholderAPI extends PluginListener implements Placeholder.RefreshHandler {
	@Override
	public void refreshPlaceholders() {
		refresh();
	}

	/**
	 * Returns quietly when the plugin instance, its team groups or its below-name display is still
	 * null, so registering a placeholder before the plugin has loaded them does not fail.
	 */
	private static void refresh() {
		AnimatedNames plugin = (AnimatedNames) BasePlugin.getInstance();
		if (plugin == null)
			return;
		// Team groups
		if (plugin.getTeamGroups() != null) {
			for (AnimatedNamesCore group : plugin.getTeamGroups()) {
				group.refreshAnimations();
			}
		}
		// Name belows
		if (plugin.getNameBelow() != null) {
			plugin.getNameBelow().refresh();
		}
	}

	/**
	 * Shared by every replacer; registering the same syntax again, in any letter case, replaces
	 * the earlier handler under the same lowercase key.
	 */
	private static Map<String, PlaceholderRequestEventHandler> handlers = new HashMap<String, PlaceholderRequestEventHandler>();
	/**
	 * Created on the first registration; its constructor registers it with the placeholder library
	 * straight away.
	 */
	private static CustomPlaceholders customPlaceholder = null;

	public PlaceholderAPI(Plugin plugin) {
		super(plugin);
		Placeholder.registerPlaceholderRefreshHandler(this);
		NetworkHelper.setPlugin(plugin);
	}

	public static void registerOfflinePlaceholder(String placeholderSyntax,
			boolean requirePlayer, PlaceholderRequestEventHandler eventHandler) {
		handlers.put(placeholderSyntax.toLowerCase(), eventHandler);
		if (customPlaceholder == null)
			customPlaceholder = new CustomPlaceholders();
		// A logging failure is swallowed so the placeholder is still added.
		try {
			ConsoleLogger.info("Registered custom offline placeholder: {"
					+ placeholderSyntax + "}");
		} catch (Exception ex) {
		}
		customPlaceholder.addOfflinePlaceholder(
				placeholderSyntax.toLowerCase(), "", requirePlayer,
				new PlaceholderReplacer(String.class) {
					public String resolve(String placeholder, OfflinePlayer p) {
						return handlers.get(placeholder).onPlaceholderRequest(
								new PlaceholderRequestEvent(placeholder, p));
					}
					@Override
					public Object getResult(String name, OfflinePlayer p) {
						return resolve(name, p);
					}
				});
		refresh();
	}

	public static void registerPlaceholder(String placeholderSyntax,
			PlaceholderRequestEventHandler eventHandler) {
		handlers.put(placeholderSyntax.toLowerCase(), eventHandler);
		if (customPlaceholder == null)
			customPlaceholder = new CustomPlaceholders();
		try {
			ConsoleLogger.info("Registered custom placeholder: {"
					+ placeholderSyntax + "}");
		} catch (Exception ex) {
		}
		// Always passes false for requirePlayer, and supplies both Player and OfflinePlayer
		// overloads so online lookups use the Player constructor of the event.
		customPlaceholder.addOfflinePlaceholder(
				placeholderSyntax.toLowerCase(), "", false,
				new PlaceholderReplacer(String.class) {
					public String resolve(String placeholder,
							OfflinePlayer player) {
						return handlers.get(placeholder).onPlaceholderRequest(
								new PlaceholderRequestEvent(placeholder, player));
					}

					public String resolve(String placeholder, Player player) {
						return handlers.get(placeholder).onPlaceholderRequest(
								new PlaceholderRequestEvent(placeholder, player));
					}
					
					@Override
					public Object getResult(String name, OfflinePlayer p) {
						return resolve(name, p);
					}

					@Override
					public Object getResult(String name, Player p) {
						return resolve(name, p);
					}
				});
		refresh();
	}
	
	/**
	 * Does nothing until at least one placeholder has been registered; otherwise registers the
	 * existing instance again.
	 */
	public static void registerPlaceholder() {
		if(customPlaceholder != null)
			Placeholder.registerPlaceHolder(customPlaceholder);
	}
	
	/**
	 * Re-registers the custom set each time the library reports that placeholders have loaded.
	 */
	@EventHandler
	public void onLoaded(PlaceholdersLoadedEvent evt) {
		registerPlaceholder();
	}

	/**
	 * With the Player constructor both player fields are set; with the OfflinePlayer constructor
	 * getPlayer stays null unless that player is online.
	 */
	public static class PlaceholderRequestEvent {
		private String placeholder = "";
		private Player player = null;
		private OfflinePlayer offlinePlayer = null;

		public PlaceholderRequestEvent(String placeholder, Player player) {
			this.placeholder = placeholder;
			this.player = player;
			this.offlinePlayer = player;
		}
		
		public PlaceholderRequestEvent(String placeholder, OfflinePlayer player) {
			this.placeholder = placeholder;
			this.setOfflinePlayer(player);
			if(player != null && player.isOnline())
				this.player = player.getPlayer();
		}

		public String getPlaceholder() {
			return placeholder;
		}

		public Player getPlayer() {
			return player;
		}

		public OfflinePlayer getOfflinePlayer() {
			return offlinePlayer;
		}

		public void setOfflinePlayer(OfflinePlayer offlinePlayer) {
			this.offlinePlayer = offlinePlayer;
		}
	}

	/**
	 * initialize is empty because entries are added later through addOfflinePlaceholder calls.
	 */
	private static class CustomPlaceholders extends Placeholder {
		public CustomPlaceholders() {
			super(BasePlugin.getInstance(), "customplaceholders");
			setEnabled(true);
			registerPlaceHolder(this);
		}

		@Override
		public void initialize() {
		}
	}

	/**
	 * Implemented by callers; the returned string becomes the placeholder's value.
	 */
	public static interface PlaceholderRequestEventHandler {
		public String onPlaceholderRequest(PlaceholderRequestEvent event);
	}
}
