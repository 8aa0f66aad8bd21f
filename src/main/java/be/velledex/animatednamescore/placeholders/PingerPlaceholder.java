/*
 * Exposes placeholders that ping a remote server given as host or host:port and report its player
 * count, its maximum players or whether it is online. ServerStatus holds the last ping result for
 * one host and port. A lookup reuses a listed entry whose host and port are equal, or pings a new
 * entry and adds it to the shared servers list. A RefreshTask, scheduled asynchronously in the
 * constructor at the configured tick interval, re-pings every listed entry, so a cached read
 * returns the result of the latest refresh.
 */
package be.velledex.animatednamescore.placeholders;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

import be.velledex.animatednamescore.network.ServerPinger;
import be.velledex.animatednamescore.time.NumberUtil;

/**
 * Class for managing all pinger placeholders
 * 
 */
public class PingerPlaceholder extends Placeholder {

	/**
	 * The constructor already calls refresh, so building a ServerStatus only to search the list
	 * for it still performs a ping.
	 */
	class ServerStatus {
		private boolean online = false;
		/**
		 * -1 marks an unknown count; refresh derives the online flag from this value alone.
		 */
		private int players = -1;
		private int maxPlayers = -1;
		private String host = "";
		private int port = 25565;

		public ServerStatus(String host, int port) {
			this.host = host;
			this.port = port;
			refresh();
		}

		/**
		 * If the ping throws, the players value is reset to -1, so the server counts as offline.
		 */
		private void refresh() {
			try {
				// Element 0 holds the current player count and element 1 the maximum. On
				// IOException only players is reset, so maxPlayers keeps its earlier value.
				int[] playerHolder = ServerPinger.getPlayerCount(host,
						port);
				setPlayers(playerHolder[0]);
				setMaxPlayers(playerHolder[1]);
			} catch (IOException e) {
				setPlayers(-1);
			}
			if (getPlayers() == -1) {
				setOnline(false);
			} else {
				setOnline(true);
			}
		}

		/**
		 * Get the server status
		 * 
		 * @return Server status
		 */
		public boolean isOnline() {
			return online;
		}

		/**
		 * Set the server online status
		 * 
		 * @param online
		 *            Server online
		 */
		public void setOnline(boolean online) {
			this.online = online;
		}

		/**
		 * Get the max amount of players
		 * 
		 * @return Max players
		 */
		public int getMaxPlayers() {
			return maxPlayers;
		}

		/**
		 * Set the max amount of players
		 * 
		 * @param amt
		 *            Max players
		 */
		public void setMaxPlayers(int amt) {
			this.maxPlayers = amt;
		}

		/**
		 * Get the amount of players on a server
		 * 
		 * @return Players
		 */
		public int getPlayers() {
			return players;
		}

		/**
		 * Set the amount of players on a server
		 * 
		 * @param amt
		 *            Players
		 */
		public void setPlayers(int amt) {
			this.players = amt;
		}

		/**
		 * Get the server host
		 * 
		 * @return host
		 */
		public String getHost() {
			return host;
		}

		/**
		 * Get the server port
		 * 
		 * @return port
		 */
		public int getPort() {
			return port;
		}

		/**
		 * Only host and port are compared, so contains and indexOf on the servers list find the
		 * cached entry for an address whatever its status.
		 */
		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof ServerStatus)) {
				return false;
			}
			ServerStatus statusObj = (ServerStatus) obj;
			return (statusObj.getHost().equals(getHost()) && (statusObj
					.getPort() == getPort()));
		}
	}

	class RefreshTask implements Runnable {
		@Override
		public void run() {
			// The loop visits every listed entry, each time replacing its players, maxPlayers and
			// online values.
			for (ServerStatus status : servers) {
				if (status != null) {
					status.refresh();
				}
			}
		}

	}

	private int refreshInterval = 20;
	/**
	 * Copied on write because placeholder lookups add entries while the asynchronous refresh task
	 * iterates them.
	 */
	private List<ServerStatus> servers = new CopyOnWriteArrayList<ServerStatus>();

	public PingerPlaceholder(Plugin plugin) {
		super(plugin, "pinger", 3);
		this.setDescription("Pinger placeholders");
		addOfflinePlaceholder("maxplayers@*",
				"Check the amount of players on a server: {maxplayers@mc.example:25565}",

				false, new PlaceholderReplacer(Integer.class) {
					public Object getResult(final String identifier,
							final OfflinePlayer player) {
						return getMaxPlayers(identifier, player);
					}

					public Integer getMaxPlayers(final String placeholder,
							final OfflinePlayer p) {
						String serverhost = placeholder.toLowerCase().replace(
								"maxplayers@", "");
						// An empty host or the bare wildcard returns 0 without any ping.
						if (serverhost.isEmpty() || serverhost.equals("*")) {
							return 0;
						}
						String host = serverhost;
						int port = 25565;
						if (serverhost.contains(":")) {
							String[] hostPort = serverhost.split(":");
							host = hostPort[0];
							if (hostPort.length > 1 && NumberUtil.isNumeric(hostPort[1]))
								port = Integer.parseInt(hostPort[1]);
						}
						ServerStatus server = new ServerStatus(host, port);
						// A listed entry is answered from cache and is never pinged again on this
						// path; an offline entry gives 0.
						if (servers.contains(server)) {
							ServerStatus serverStatus = servers.get(servers
									.indexOf(server));
							if (serverStatus.isOnline()) {
								return serverStatus.getMaxPlayers();
							} else {
								return 0;
							}
						} else {
							// A new address is pinged and then listed, so the RefreshTask keeps
							// refreshing it from then on.
							server.refresh();
							servers.add(server);
						}
						if (server.isOnline()) {
							return server.getMaxPlayers();
						} else {
							return 0;
						}
					}
				});

		addOfflinePlaceholder("players@*",
				"Check the amount of players on a server: {players@mc.example:25565}",

				false, new PlaceholderReplacer(Integer.class) {
					public Object getResult(final String identifier,
							final OfflinePlayer player) {
						return getPlayerCount(identifier, player);
					}

					public Integer getPlayerCount(final String placeholder,
							final OfflinePlayer p) {
						// Lowercasing first makes the "players@" match case-insensitive, and every
						// host is listed in lowercase.
						String serverhost = placeholder.toLowerCase().replace(
								"players@", "");
						if (serverhost.isEmpty() || serverhost.equals("*")) {
							return 0;
						}
						String host = serverhost;
						int port = 25565;
						if (serverhost.contains(":")) {
							String[] hostPort = serverhost.split(":");
							host = hostPort[0];
							if (hostPort.length > 1 && NumberUtil.isNumeric(hostPort[1]))
								port = Integer.parseInt(hostPort[1]);
						}
						ServerStatus server = new ServerStatus(host, port);
						// The player count comes from the listed entry when there is one, and an
						// offline server reads as 0.
						if (servers.contains(server)) {
							ServerStatus serverStatus = servers.get(servers
									.indexOf(server));
							if (serverStatus.isOnline()) {
								return serverStatus.getPlayers();
							} else {
								return 0;
							}
						} else {
							server.refresh();
							servers.add(server);
						}
						if (server.isOnline()) {
							return server.getPlayers();
						} else {
							return 0;
						}
					}
				});

		addOfflinePlaceholder("isonline@*",
				"Check if a server is online: {isonline@mc.example:25565}",

				false, new PlaceholderReplacer(Boolean.class) {
					public Object getResult(final String identifier,
							final OfflinePlayer player) {
						return isServerOnline(identifier, player);
					}

					public Boolean isServerOnline(final String placeholder,
							final OfflinePlayer p) {
						String serverhost = placeholder.toLowerCase().replace(
								"isonline@", "");
						// Without a host there is nothing to ping, so the key reports false.
						if (serverhost.isEmpty() || serverhost.equals("*")) {
							return false;
						}
						String host = serverhost;
						int port = 25565;
						if (serverhost.contains(":")) {
							String[] hostPort = serverhost.split(":");
							host = hostPort[0];
							if (hostPort.length > 1 && NumberUtil.isNumeric(hostPort[1]))
								port = Integer.parseInt(hostPort[1]);
						}
						ServerStatus server = new ServerStatus(host, port);
						// The listed entry's online flag is returned as it was set by the last
						// refresh.
						if (servers.contains(server)) {
							ServerStatus serverStatus = servers.get(servers
									.indexOf(server));
							if (serverStatus.isOnline()) {
								return true;
							} else {
								return false;
							}
						} else {
							server.refresh();
							servers.add(server);
						}
						if (server.isOnline()) {
							return true;
						} else {
							return false;
						}
					}
				}.setDefaultTrueOutput("&a&lONLINE")
						.setDefaultFalseOutput("&c&lOFFLINE"));

		// Config setup runs before registration. The interval entry defaults to 100 ticks.
		generateConfig();
		this.getConfigBuilder()
				.addComment(" Refresh interval of player count (in ticks)");
		this.getConfigBuilder().addEntry("interval", 100);

		registerPlaceHolder(this);
		// Without a plugin, the interval is not read and no refresh task is scheduled.
		if (plugin != null) {
			int rate = this.getConfig().getInt("interval");
			// An interval of -1 disables the refresh task, and any other value of zero or below
			// becomes 20. Example: interval 0 gives a refresh every 20 ticks, starting at once
			// because the initial delay is 0.
			if (rate != -1) {
				if (rate <= 0) {
					rate = 20;
				}
				setRefreshInterval(rate);
				plugin.getServer().getScheduler()
						.runTaskTimerAsynchronously(plugin, new RefreshTask(), 0, rate);
			}
		}
	}

	/**
	 * Set the refresh interval of the pinger
	 * 
	 * @param value
	 *            Refresh interval
	 */
	public void setRefreshInterval(int value) {
		this.refreshInterval = value;
	}

	@Override
	public void initialize() {

	}
}
