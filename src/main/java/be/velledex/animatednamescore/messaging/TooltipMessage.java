package be.velledex.animatednamescore.messaging;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.json.simple.JSONObject;

/**
 * A chat line that shows a tooltip when the player hovers over it. It is sent as a JSON
 * message with the tellraw command.
 */
public class TooltipMessage {
	private final String text;
	private ChatColor color = null;
	private String tooltip = "";

	public TooltipMessage(String text) {
		this.text = text;
	}

	public TooltipMessage color(ChatColor color) {
		this.color = color;
		return this;
	}

	public TooltipMessage tooltip(String tooltip) {
		this.tooltip = tooltip;
		return this;
	}

	/**
	 * Send the message to a player
	 * 
	 * @param player
	 *            Player
	 */
	@SuppressWarnings("unchecked")
	public void send(Player player) {
		JSONObject json = new JSONObject();
		json.put("text", text);
		if (color != null)
			json.put("color", color.name().toLowerCase());
		JSONObject hover = new JSONObject();
		hover.put("action", "show_text");
		hover.put("value", tooltip);
		json.put("hoverEvent", hover);
		// tellraw runs as the console, so the player needs no permission for it. toJSONString
		// escapes the text and tooltip.
		Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),
				"tellraw " + player.getName() + " " + json.toJSONString());
	}
}
