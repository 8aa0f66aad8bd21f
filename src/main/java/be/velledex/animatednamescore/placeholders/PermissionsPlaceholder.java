/*
 * Registers a "permissions" placeholder group that reads a player's Vault permission groups and
 * chat prefixes and suffixes. The constructor adds a Vault plugin condition and then adds one
 * String replacer per key. Each replacer has an overload for an online Player, which looks data up
 * in the player's current world, and one for an OfflinePlayer, which uses the first entry of
 * Bukkit.getWorlds() instead. Every lookup first checks that the VaultHook services it reads are
 * non-null and returns an empty string otherwise. Text results go through ChatColorUtil.colorize,
 * and the color keys further reduce that text with ChatColorUtil.getChatColor. The instance
 * registers itself only after every key has been added.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import be.velledex.animatednamescore.time.NumberUtil;
import be.velledex.animatednamescore.time.chat.ChatColorUtil;

/**
 * Class for managing all permissions placeholders
 * 
 */
public class PermissionsPlaceholder extends Placeholder {

	public PermissionsPlaceholder(Plugin plugin) {
		super(plugin, "permissions");
		// The condition ties the whole group to the Vault plugin; it is set before any key is
		// added.
		this.addCondition(ConditionType.PLUGIN, "Vault");
		this.setDescription("Vault Permission placeholders");
		this.setPluginURL("http://dev.bukkit.org/bukkit-plugins/vault/");

		// Group prefix: the primary group comes from the Vault permission service, then the chat
		// service gives that group's prefix in the same world, and the text is colorized.
		this.addOfflinePlaceholder("prefix",
				"Vault permission group prefix", true,

				new PlaceholderReplacer(String.class) {
					@Override
					public Object getResult(String placeholder,
							OfflinePlayer player) {
						// An offline player has no current world, so this path goes to the
						// first-world lookup rather than to getGroupPrefix.
						return getOfflineGroupPrefix(placeholder, player);
					}

					@Override
					public Object getResult(String placeholder, Player player) {
						return getGroupPrefix(placeholder, player);
					}

					/**
					 * Get the group prefix of a player
					 * 
					 * @param player
					 *            Player
					 * @return prefix
					 */
					public String getGroupPrefix(String placeholder,
							Player player) {
						// Both services are required because the group name comes from the
						// permission service and the prefix from the chat service; if either is
						// null the key resolves to an empty string.
						if ((VaultHook.getPermission() != null)
								&& (VaultHook.getChat() != null)) {
							return ChatColorUtil.colorize(VaultHook.getChat()
									.getGroupPrefix(player.getWorld(),
											VaultHook.getPermission()
													.getPrimaryGroup(player)));
						}
						return "";
					}

					/**
					 * Get the group prefix of a player
					 * 
					 * @param p
					 *            Player
					 * @return prefix
					 */
					public String getOfflineGroupPrefix(String placeholder,
							OfflinePlayer p) {
						if ((VaultHook.getPermission() != null)
								&& (VaultHook.getChat() != null)) {
							// The name of the first loaded world is used for both the group lookup
							// and the prefix lookup. If no world is loaded, get(0) on the empty
							// list throws IndexOutOfBoundsException.
							return ChatColorUtil.colorize(VaultHook.getChat()
									.getGroupPrefix(
											Bukkit.getWorlds().get(0).getName(),
											VaultHook.getPermission()
													.getPrimaryGroup(
															Bukkit.getWorlds()
																	.get(0)
																	.getName(),
															p)));
						}
						return "";
					}
				});

		// Group suffix: the same steps as the prefix key, but the chat service is asked for the
		// suffix of the primary group.
		this.addOfflinePlaceholder("suffix",
				"Vault permission group suffix", true,
				new PlaceholderReplacer(String.class) {
					@Override
					public Object getResult(String placeholder,
							OfflinePlayer player) {
						return getOfflineGroupSuffix(placeholder, player);
					}

					@Override
					public Object getResult(String placeholder, Player player) {
						return getGroupSuffix(placeholder, player);
					}

					/**
					 * Get the group suffix of a player
					 * 
					 * @param player
					 *            Player
					 * @return suffix
					 */
					public String getGroupSuffix(String placeholder,
							Player player) {
						if ((VaultHook.getPermission() != null)
								&& (VaultHook.getChat() != null)) {
							// The primary group is resolved in the player's current world, so the
							// suffix can differ between worlds if Vault stores per-world groups.
							return ChatColorUtil.colorize(VaultHook.getChat()
									.getGroupSuffix(player.getWorld(),
											VaultHook.getPermission()
													.getPrimaryGroup(player)));
						}
						return "";
					}

					/**
					 * Get the group suffix of a player
					 * 
					 * @param p
					 *            Player
					 * @return suffix
					 */
					public String getOfflineGroupSuffix(String placeholder,
							OfflinePlayer p) {
						if ((VaultHook.getPermission() != null)
								&& (VaultHook.getChat() != null)) {
							// The offline path resolves both the group and the suffix by the first
							// world's name.
							return ChatColorUtil.colorize(VaultHook.getChat()
									.getGroupSuffix(
											Bukkit.getWorlds().get(0).getName(),
											VaultHook.getPermission()
													.getPrimaryGroup(
															Bukkit.getWorlds()
																	.get(0)
																	.getName(),
															p)));
						}
						return "";
					}
				});

		// The text matched by "*" picks one of the player's groups by position, and the prefix of
		// that group is returned.
		this.addOfflinePlaceholder("prefix_group_*",
				"Vault permission group prefix {prefix_group_2}", true,

				new PlaceholderReplacer(String.class) {
					@Override
					public Object getResult(String placeholder,
							OfflinePlayer player) {
						return getPrefixGroup(placeholder, player);
					}

					@Override
					public Object getResult(String placeholder, Player player) {
						return getPrefixGroup(placeholder, player);
					}

					public String getPrefixGroup(String placeholder,
							Player player) {
						// The text after "prefix_group_" is a 1-based group number, so
						// "prefix_group_2" gives index 1, the second group. Non-numeric text and
						// numbers below 1 keep index 0, the first group.
						String group = placeholder.replace("prefix_group_", "");
						int index = 0;
						if (NumberUtil.isNumeric(group)) {
							// Trace: "prefix_group_3" leaves "3", which parses to 3, so the index
							// is 2. "prefix_group_0" gives max(-1, 0) = 0, and "prefix_group_x"
							// fails isNumeric, so the index stays 0.
							index = Math.max(Integer.parseInt(group) - 1, 0);
						}

						// Trace of the fallback: with groups [default, vip], index 1 passes
						// (length 2 is not below 2) and uses "vip"; index 2 fails (2 < 3) and uses
						// the primary group instead. An out-of-range number therefore never
						// indexes past the array.
						if ((VaultHook.getPermission() != null)
								&& (VaultHook.getChat() != null)) {
							return ChatColorUtil
									.colorize(VaultHook.getChat()
											.getGroupPrefix(
													player.getWorld(),
													(VaultHook.getPermission()
															.getPlayerGroups(
																	player).length < (index + 1)) ? VaultHook
															.getPermission()
															.getPrimaryGroup(
																	player)
															: VaultHook
																	.getPermission()
																	.getPlayerGroups(
																			player)[index]));
						}
						return "";
					}

					public String getPrefixGroup(String placeholder,
							OfflinePlayer player) {
						// The parsing is repeated here, with the same 1-based rule as the online
						// overload.
						String group = placeholder.replace("prefix_group_", "");
						int index = 0;
						if (NumberUtil.isNumeric(group)) {
							index = Math.max(Integer.parseInt(group) - 1, 0);
						}
						if ((VaultHook.getPermission() != null)
								&& (VaultHook.getChat() != null)) {
							// Every lookup here takes the first world's name: the group count, the
							// primary-group fallback, the indexed group and the prefix itself.
							return ChatColorUtil
									.colorize(VaultHook.getChat()
											.getGroupPrefix(
													Bukkit.getWorlds().get(0)
															.getName(),
													(VaultHook
															.getPermission()
															.getPlayerGroups(
																	Bukkit.getWorlds()
																			.get(0)
																			.getName(),
																	player).length < (index + 1)) ? VaultHook
															.getPermission()
															.getPrimaryGroup(
																	Bukkit.getWorlds()
																			.get(0)
																			.getName(),
																	player)
															: VaultHook
																	.getPermission()
																	.getPlayerGroups(
																			Bukkit.getWorlds()
																					.get(0)
																					.getName(),
																			player)[index]));
						}
						return "";
					}
				});

		// Suffix counterpart of prefix_group_*: the positional group is chosen the same way, and
		// its suffix is returned.
		this.addOfflinePlaceholder("suffix_group_*",
				"Vault permission group suffix {prefix_group_2}", true,

				new PlaceholderReplacer(String.class) {
					@Override
					public Object getResult(String placeholder,
							OfflinePlayer player) {
						return getSuffixGroup(placeholder, player);
					}

					@Override
					public Object getResult(String placeholder, Player player) {
						return getSuffixGroup(placeholder, player);
					}

					public String getSuffixGroup(String placeholder,
							Player player) {
						// Same 1-based parsing as prefix_group_*: "suffix_group_1" gives index 0,
						// and non-numeric text and numbers below 1 also give index 0.
						String group = placeholder.replace("suffix_group_", "");
						int index = 0;
						if (NumberUtil.isNumeric(group)) {
							index = Math.max(Integer.parseInt(group) - 1, 0);
						}

						if ((VaultHook.getPermission() != null)
								&& (VaultHook.getChat() != null)) {
							// When the player has fewer than index + 1 groups, this uses the
							// primary group, exactly as in the prefix variant.
							return ChatColorUtil
									.colorize(VaultHook.getChat()
											.getGroupSuffix(
													player.getWorld(),
													(VaultHook.getPermission()
															.getPlayerGroups(
																	player).length < (index + 1)) ? VaultHook
															.getPermission()
															.getPrimaryGroup(
																	player)
															: VaultHook
																	.getPermission()
																	.getPlayerGroups(
																			player)[index]));
						}
						return "";
					}

					public String getSuffixGroup(String placeholder,
							OfflinePlayer player) {
						String group = placeholder.replace("suffix_group_", "");
						int index = 0;
						if (NumberUtil.isNumeric(group)) {
							index = Math.max(Integer.parseInt(group) - 1, 0);
						}

						if ((VaultHook.getPermission() != null)
								&& (VaultHook.getChat() != null)) {
							// The suffix call is given the first World object itself, while the
							// three group lookups are given that world's name.
							return ChatColorUtil
									.colorize(VaultHook.getChat()
											.getGroupSuffix(
													Bukkit.getWorlds().get(0),
													(VaultHook
															.getPermission()
															.getPlayerGroups(
																	Bukkit.getWorlds()
																			.get(0)
																			.getName(),
																	player).length < (index + 1)) ? VaultHook
															.getPermission()
															.getPrimaryGroup(
																	Bukkit.getWorlds()
																			.get(0)
																			.getName(),
																	player)
															: VaultHook
																	.getPermission()
																	.getPlayerGroups(
																			Bukkit.getWorlds()
																					.get(0)
																					.getName(),
																			player)[index]));
						}
						return "";
					}
				});

		// Primary group name only. No chat data is read, and the group name is returned without
		// colorizing.
		this.addOfflinePlaceholder("group", "Vault permission group", true,
				new PlaceholderReplacer(String.class) {
					@Override
					public Object getResult(String placeholder,
							OfflinePlayer player) {
						return getOfflinePrimaryGroup(placeholder, player);
					}

					@Override
					public Object getResult(String placeholder, Player player) {
						return getPrimaryGroup(placeholder, player);
					}

					/**
					 * Get the group the user is in
					 * 
					 * @param player
					 *            Player
					 * @return group
					 */
					public String getPrimaryGroup(String placeholder,
							Player player) {
						// Only the permission service is checked, because this key never touches
						// the chat service.
						if (VaultHook.getPermission() != null) {
							return VaultHook.getPermission()
									.getPrimaryGroup(player);
						}
						return "";
					}

					/**
					 * Get the group the user is in
					 * 
					 * @param p
					 *            Player
					 * @return group
					 */
					public String getOfflinePrimaryGroup(String placeholder,
							OfflinePlayer p) {
						if (VaultHook.getPermission() != null) {
							// The group is resolved in the first loaded world, keyed by its name.
							return VaultHook.getPermission().getPrimaryGroup(
									Bukkit.getWorlds().get(0).getName(), p);
						}
						return "";
					}
				});

		// Prefix color: the group prefix is colorized first, so that ChatColorUtil.getChatColor
		// can find a color in it; only that color is returned.
		this.addOfflinePlaceholder("prefixcolor",
				"Vault permission group prefix color", true,
				new PlaceholderReplacer(String.class) {
					@Override
					public Object getResult(String placeholder,
							OfflinePlayer player) {
						return getGroupPrefixColor(placeholder, player);
					}

					@Override
					public Object getResult(String placeholder, Player player) {
						return getGroupPrefixColor(placeholder, player);
					}

					/**
					 * Get the group prefix color of a player
					 * 
					 * @param player
					 *            Player
					 * @return prefix color
					 */
					public String getGroupPrefixColor(String placeholder,
							Player player) {
						if ((VaultHook.getPermission() != null)
								&& (VaultHook.getChat() != null)) {
							// Concatenating with "" turns whatever getChatColor returns into a
							// String for this String-typed replacer.
							return ChatColorUtil.getChatColor(ChatColorUtil
									.colorize(VaultHook.getChat()
											.getGroupPrefix(player.getWorld(),
													VaultHook.getPermission()
															.getPrimaryGroup(
																	player))))
									+ "";
						}
						return "";
					}

					/**
					 * Get the group prefix color of a player
					 * 
					 * @param player
					 *            Player
					 * @return prefix color
					 */
					public String getGroupPrefixColor(String placeholder,
							OfflinePlayer player) {
						if ((VaultHook.getPermission() != null)
								&& (VaultHook.getChat() != null)) {
							// The prefix is looked up by the first World object, while the primary
							// group is looked up by that world's name.
							return ChatColorUtil
									.getChatColor(ChatColorUtil.colorize(VaultHook
											.getChat().getGroupPrefix(
													Bukkit.getWorlds().get(0),
													VaultHook.getPermission()
															.getPrimaryGroup(
																	Bukkit.getWorlds()
																			.get(0)
																			.getName(),
																	player))))
									+ "";
						}
						return "";
					}
				});

		// Suffix color: the same steps as the prefix color, applied to the primary group's suffix.
		this.addOfflinePlaceholder("suffixcolor",
				"Vault permission group suffix color", true,
				new PlaceholderReplacer(String.class) {
					@Override
					public Object getResult(String placeholder,
							OfflinePlayer player) {
						return getGroupSuffixColor(placeholder, player);
					}

					@Override
					public Object getResult(String placeholder, Player player) {
						return getGroupSuffixColor(placeholder, player);
					}

					/**
					 * Get the group suffix color of a player
					 * 
					 * @param player
					 *            Player
					 * @return suffix color
					 */
					public String getGroupSuffixColor(String placeholder,
							Player player) {
						if ((VaultHook.getPermission() != null)
								&& (VaultHook.getChat() != null)) {
							// The suffix is colorized before getChatColor extracts its color, and
							// + "" yields a String.
							return ChatColorUtil.getChatColor(ChatColorUtil
									.colorize(VaultHook.getChat()
											.getGroupSuffix(player.getWorld(),
													VaultHook.getPermission()
															.getPrimaryGroup(
																	player))))
									+ "";
						}
						return "";
					}

					/**
					 * Get the group suffix color of a player
					 * 
					 * @param player
					 *            Player
					 * @return suffix color
					 */
					public String getGroupSuffixColor(String placeholder,
							OfflinePlayer player) {
						if ((VaultHook.getPermission() != null)
								&& (VaultHook.getChat() != null)) {
							// The offline lookup passes the first World to getGroupSuffix and its
							// name to getPrimaryGroup.
							return ChatColorUtil
									.getChatColor(ChatColorUtil.colorize(VaultHook
											.getChat().getGroupSuffix(
													Bukkit.getWorlds().get(0),
													VaultHook.getPermission()
															.getPrimaryGroup(
																	Bukkit.getWorlds()
																			.get(0)
																			.getName(),
																	player))))
									+ "";
						}
						return "";
					}
				});

		// User prefix: the prefix set on the player through the chat service, rather than a group
		// prefix, so no group is resolved.
		this.addOfflinePlaceholder("userprefix",
				"Vault permission user prefix", true,
				new PlaceholderReplacer(String.class) {
					@Override
					public Object getResult(String placeholder,
							OfflinePlayer player) {
						return getUserPrefix(placeholder, player);
					}

					@Override
					public Object getResult(String placeholder, Player player) {
						return getUserPrefix(placeholder, player);
					}

					public String getUserPrefix(String placeholder,
							Player player) {
						// Only the chat service is needed here; a missing permission service does
						// not stop this key.
						if ((VaultHook.getChat() != null)) {
							return ChatColorUtil.colorize(VaultHook.getChat()
									.getPlayerPrefix(player));
						}
						return "";
					}

					public String getUserPrefix(String placeholder,
							OfflinePlayer p) {
						if ((VaultHook.getChat() != null)) {
							// An offline player's prefix is read for the first loaded world, by
							// its name.
							return ChatColorUtil
									.colorize(VaultHook
											.getChat()
											.getPlayerPrefix(
													Bukkit.getWorlds().get(0)
															.getName(), p));
						}
						return "";
					}
				});

		// User suffix: the player's own suffix from the chat service, colorized.
		this.addOfflinePlaceholder("usersuffix",
				"Vault permission user suffix", true,
				new PlaceholderReplacer(String.class) {
					@Override
					public Object getResult(String placeholder,
							OfflinePlayer player) {
						return getUserSuffix(placeholder, player);
					}

					@Override
					public Object getResult(String placeholder, Player player) {
						return getUserSuffix(placeholder, player);
					}

					public String getUserSuffix(String placeholder,
							Player player) {
						if ((VaultHook.getChat() != null)) {
							return ChatColorUtil.colorize(VaultHook.getChat()
									.getPlayerSuffix(player));
						}
						return "";
					}

					public String getUserSuffix(String placeholder,
							OfflinePlayer p) {
						if ((VaultHook.getChat() != null)) {
							// The first world's name stands in for the missing current world of an
							// offline player.
							return ChatColorUtil
									.colorize(VaultHook
											.getChat()
											.getPlayerSuffix(
													Bukkit.getWorlds().get(0)
															.getName(), p));
						}
						return "";
					}
				});

		// User prefix color: the player's own prefix is colorized, then reduced to its chat color
		// with getChatColor.
		this.addOfflinePlaceholder("userprefixcolor",
				"Vault permission user prefix color", true,
				new PlaceholderReplacer(String.class) {
					@Override
					public Object getResult(String placeholder,
							OfflinePlayer player) {
						return getUserPrefixColor(placeholder, player);
					}

					@Override
					public Object getResult(String placeholder, Player player) {
						return getUserPrefixColor(placeholder, player);
					}

					public String getUserPrefixColor(String placeholder,
							Player player) {
						if ((VaultHook.getChat() != null)) {
							// The + "" converts the getChatColor result to the String this
							// replacer declares.
							return ChatColorUtil.getChatColor(ChatColorUtil
									.colorize(VaultHook.getChat()
											.getPlayerPrefix(player)))
									+ "";
						}
						return "";
					}

					public String getUserPrefixColor(String placeholder,
							OfflinePlayer player) {
						if ((VaultHook.getChat() != null)) {
							return ChatColorUtil.getChatColor(ChatColorUtil
									.colorize(VaultHook.getChat()
											.getPlayerPrefix(
													Bukkit.getWorlds().get(0)
															.getName(), player)))
									+ "";
						}
						return "";
					}
				});

		// User suffix color: the same steps as the user prefix color, applied to the player's own
		// suffix.
		this.addOfflinePlaceholder("usersuffixcolor",
				"Vault permission user suffix color", true,
				new PlaceholderReplacer(String.class) {
					@Override
					public Object getResult(String placeholder,
							OfflinePlayer player) {
						return getUserSuffixColor(placeholder, player);
					}

					@Override
					public Object getResult(String placeholder, Player player) {
						return getUserSuffixColor(placeholder, player);
					}

					public String getUserSuffixColor(String placeholder,
							Player player) {
						if ((VaultHook.getChat() != null)) {
							return ChatColorUtil.getChatColor(ChatColorUtil
									.colorize(VaultHook.getChat()
											.getPlayerSuffix(player)))
									+ "";
						}
						return "";
					}

					public String getUserSuffixColor(String placeholder,
							OfflinePlayer player) {
						if ((VaultHook.getChat() != null)) {
							// The offline lookup reads the suffix in the first loaded world by
							// name, then extracts its color.
							return ChatColorUtil.getChatColor(ChatColorUtil
									.colorize(VaultHook.getChat()
											.getPlayerSuffix(
													Bukkit.getWorlds().get(0)
															.getName(), player)))
									+ "";
						}
						return "";
					}
				});
		// Registration comes last, so the group is registered with every key above already
		// attached.
		Placeholder.registerPlaceHolder(this);
	}

	/**
	 * Nothing is deferred to initialize; all setup happens in the constructor.
	 */
	@Override
	public void initialize() {

	}
}
