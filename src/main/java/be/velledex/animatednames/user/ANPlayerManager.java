/*
 * Keeps one ANPlayerData per player in a map keyed by the UUID string when UUIDs are supported, or
 * by the player name otherwise. The constructor stores itself as the static instance, loads all
 * online players and fires the loaded event. Join adds an entry, quit removes it, and
 * getPlayerData creates one on a miss.
 */
package be.velledex.animatednames.user;

import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.player.PlayerManager;
import be.velledex.animatednamescore.network.KothArenaPlayers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;

public class ANPlayerManager extends PlayerManager {
	private static ANPlayerManager instance = null;
	private Map<String,ANPlayerData> players = new ConcurrentHashMap<String,ANPlayerData>();


	public ANPlayerManager(Plugin plugin) {
		super(plugin);
		instance = this;
		loadPlayers();
	}
	
	public void loadPlayers(){
		// Clearing first means a reload drops entries for players who are no longer online.
		players.clear();
		try {
			for (Player p : KothArenaPlayers.getOnlinePlayers()) {
				addPlayerData(p);
			}
		} catch (Exception ex) {
			ConsoleLogger.error(ex);
		}
		// Constructing the event is enough to dispatch it.
		new ANPlayerManagerLoadedEvent();
	}
	
	public static ANPlayerManager getInstance(){
		return instance;
	}

	public static void setInstance(ANPlayerManager instance) {
		ANPlayerManager.instance = instance;
	}


	/**
	 * A new ANPlayerData is built on each call but stored only if the key is absent; for a
	 * duplicate key the map keeps its earlier entry, and the returned object is not the stored
	 * one.
	 */
	public ANPlayerData addPlayerData(OfflinePlayer p){
		ANPlayerData data = new ANPlayerData(p);
		if(KothArenaPlayers.hasUUIDSupport()){
			if(!players.containsKey(p.getUniqueId().toString())){
				players.put(p.getUniqueId().toString(),data);
			}
		} else {
			if(!players.containsKey(p.getName())){
				players.put(p.getName(),data);
			}
		}
		
		return data;
	}
	
	/**
	 * Uses the same key choice as addPlayerData, so lookups match how entries were stored.
	 */
	public ANPlayerData getPlayerData(OfflinePlayer p){
		String name = p.getName();
		if(KothArenaPlayers.hasUUIDSupport()){
			name = p.getUniqueId().toString();
		}
		if(players.containsKey(name)){
			return players.get(name);
		}
		return addPlayerData(p);
	}
	
	
	@EventHandler
	public void onPlayerJoin(org.bukkit.event.player.PlayerJoinEvent event){
		addPlayerData(event.getPlayer());
	}
	
	@EventHandler
	public void onPlayerQuit(org.bukkit.event.player.PlayerQuitEvent event){
		if(KothArenaPlayers.hasUUIDSupport()){
			players.remove(event.getPlayer().getUniqueId().toString());
		} else {
			players.remove(event.getPlayer().getName());
		}
	}
}
