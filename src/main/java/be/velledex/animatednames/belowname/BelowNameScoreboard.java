/*
 * Drives an animated line of text shown under each player's name, with a numeric score taken from
 * the text's leading digits. The constructor loads the frames into one shared animation and starts
 * a repeating task. On each run the task moves that shared animation one frame forward and copies
 * the frame index to a per-player animation held in a static cache keyed by UUID. It then rewrites
 * every online player's score and title in the "mvdwan" objective on each other online player's
 * scoreboard. The cache is static, so it is shared by every instance and emptied again by each
 * constructor.
 */
package be.velledex.animatednames.belowname;

import be.velledex.animatednames.AnimatedNames;
import be.velledex.animatednamescore.animation.Animation;
import be.velledex.animatednamescore.network.KothArenaPlayers;
import be.velledex.animatednamescore.time.chat.ChatColorUtil;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class BelowNameScoreboard {
    /**
     * Per-player copies of the shared animation, created lazily and kept in step with its frame
     * index; removePlayer deletes an entry, and the next update rebuilds it from the current
     * frame.
     */
    private static Map<UUID, Animation> playerCache = new ConcurrentHashMap<>();
    /**
     * The shared animation whose frame index acts as the clock that all per-player copies follow.
     */
    private Animation nameText = null;
    private int interval = 20;
    private Plugin plugin = null;
    private AnimationTask animationTask = null;
    private int taskId = -1;

    /**
     * Reads the frame texts from "name-below.text" and the repeat period from
     * "name-below.interval", then schedules the animation task; the returned task id is kept in
     * taskId.
     */
    public BelowNameScoreboard(Plugin plugin, YamlConfiguration config) {
        setPlugin(plugin);
        List<String> texts = config
                .getStringList("name-below.text");
        nameText = new Animation(texts);

        playerCache.clear();
        interval = config.getInt("name-below.interval");
        animationTask = new AnimationTask();
        // Starts the animation at once and repeats every "name-below.interval" ticks on the main
        // thread, where the scoreboards may be changed.
        taskId = plugin
                .getServer()
                .getScheduler()
                .runTaskTimer(plugin, animationTask, 0L,
                        interval).getTaskId();
    }

    public Animation getNameText() {
        return nameText;
    }

    public void setPlugin(Plugin plugin) {
        this.plugin = plugin;
    }

    /**
     * For each online player, parses that player's current frame text and then writes the score
     * and title into the "mvdwan" objective on the other online players' scoreboards, so every
     * viewer holds one score per other player.
     */
    public void updateScoreboards() {
        for (Player player : KothArenaPlayers.getOnlinePlayers()) {
            if (!playerCache.containsKey(player.getUniqueId())) {
                // A new copy starts from the shared frame so a player who joins mid-cycle is in
                // step with everyone else.
                Animation text = new Animation(nameText);
                text.setPlayer(player);
                playerCache.put(player.getUniqueId(), text);
                if (text.getFrameIndex() != nameText.getFrameIndex())
                    text.setFrameIndex(nameText.getFrameIndex());
            }
            String name = playerCache.get(player.getUniqueId()).getCurrentText();

            // Leading digits (up to the first '.') are the score, the rest is the display text
            String digits = "";
            boolean afterDot = false;
            int number = 0;
            // For "12.5Kills" the digits give 12, the '5' after the dot is skipped and 'K' ends
            // the loop, leaving name "Kills". A text made only of digits and dots keeps its full
            // string as the name.
            for (int i = 0; i < name.length(); i++) {
                char character = name.charAt(i);
                if (Character.isDigit(character)) {
                	if(!afterDot){
                		digits += character;
                	}                   
                } else if (character == '.') {
                	afterDot = true; 
                } else {
                    name = name.substring(i);
                    break;
                }
            }           
            if (!digits.equals("")) {
                number = Integer.parseInt(digits);
            }

            if (name.length() > 16)
                name = name.substring(0, 15);
            Scoreboard sb = player.getScoreboard();

            // The player's own objective is created if absent and gets the title, but their score
            // is written on the other players' scoreboards.
            Objective obj = sb.getObjective("mvdwan");
            if (obj == null)
                obj = sb.registerNewObjective("mvdwan", "mvdwan");

            obj.setDisplayName(ChatColorUtil.colorize(name));

            // Servers before 1.7.8 (v1_6, v1_7_R1, v1_7_R2) take scores by player; later ones by name.
            if (KothArenaPlayers.getVersion().contains("v1_6") || KothArenaPlayers.getVersion().contains("v1_7_R2") || KothArenaPlayers
                    .getVersion().contains("v1_7_R1")
                    || KothArenaPlayers.getVersion().equals("v1_7")) {

                // An exception stops this viewer loop for the current player only; it is printed
                // and the outer loop goes on to the next player.
                try {
                    for (Player p : KothArenaPlayers.getOnlinePlayers()) {
                        if (!p.equals(player)) {
                            sb = p.getScoreboard();

                            obj = sb.getObjective("mvdwan");
                            if (obj == null)
                                obj = sb.registerNewObjective("mvdwan",
                                        "mvdwan");

                            // Scores and titles are written only when they differ from the value
                            // already on the scoreboard.
                            if (obj.getScore(player).getScore() != number)
                                obj.getScore(player).setScore(number);

                            // World names are lowercased before the lookup, so the disabled-world
                            // list matches when its entries are lowercase.
                            if (((AnimatedNames) plugin).getDisabledWorlds()
                                    .contains(
                                            p.getWorld().getName()
                                                    .toLowerCase())) {
                                p.getScoreboard().clearSlot(
                                        DisplaySlot.BELOW_NAME);
                            }

                            if (obj.getDisplaySlot() != DisplaySlot.BELOW_NAME)
                                obj.setDisplaySlot(DisplaySlot.BELOW_NAME);
                            if (!obj.getDisplayName().equals(ChatColorUtil.colorize(name)))
                                obj.setDisplayName(ChatColorUtil.colorize(name));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Here obj is the objective last assigned in the loop, which is the last other
                // viewer's, or the player's own when nobody else is online.
                obj.getScore(player).setScore(number);

            } else {

                try {
                    for (Player p : KothArenaPlayers.getOnlinePlayers()) {
                        if (!p.equals(player)) {
                            sb = p.getScoreboard();

                            obj = sb.getObjective("mvdwan");
                            if (obj == null)
                                obj = sb.registerNewObjective("mvdwan",
                                        "mvdwan");

                            if (obj.getDisplaySlot() != DisplaySlot.BELOW_NAME)
                                obj.setDisplaySlot(DisplaySlot.BELOW_NAME);
                            if (!obj.getDisplayName().equals(ChatColorUtil.colorize(name)))
                                obj.setDisplayName(ChatColorUtil.colorize(name));
                            // Newer servers key scores by the player's name string rather than by
                            // the Player object.
                            if (obj.getScore(player.getName()).getScore() != number)
                                obj.getScore(player.getName()).setScore(number);

                            // For viewers standing in a disabled world, the below-name slot is
                            // cleared only when an objective occupies it.
                            if (((AnimatedNames) plugin)
                                    .getDisabledWorlds()
                                    .contains(
                                            p.getWorld().getName()
                                                    .toLowerCase())) {

                                if (p.getScoreboard().getObjective(
                                        DisplaySlot.BELOW_NAME) != null)
                                    p.getScoreboard().clearSlot(
                                            DisplaySlot.BELOW_NAME);
                            }

                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                obj.getScore(player.getName()).setScore(number);

            }
        }
    }

    /**
     * Static, so it can be called without an instance; it drops only this player's cached
     * animation.
     */
    public static void removePlayer(Player player) {
        for (UUID uuid : playerCache.keySet()) {
            if (uuid.equals(player.getUniqueId())) {
                playerCache.remove(uuid);
                break;
            }
        }
    }

    /**
     * One run advances the shared frame and syncs every online player's copy before redrawing, so
     * all scoreboards show the same frame. With three frames, index 2 becomes 3 and wraps to 0.
     */
    class AnimationTask implements Runnable {
        private int index = 0;
        private boolean stopped = false;

        @Override
        public void run() {
            if (stopped)
                return;

            if (index >= playerCache.size())
                index = 0;
            nameText.setFrameIndex(nameText.getFrameIndex() + 1);

            // Wraps to the first frame once the index reaches the frame count.
            if (nameText.getFrameIndex() >= nameText.getFrames().size())
                nameText.setFrameIndex(0);

            for (Player player : KothArenaPlayers.getOnlinePlayers()) {
                if (!playerCache.containsKey(player.getUniqueId())) {
                    playerCache.put(player.getUniqueId(), new Animation(nameText));
                }
                Animation text = playerCache.get(player.getUniqueId());
                // The player is set again on every run, so a cached copy is bound to the current
                // Player object.
                text.setPlayer(player);
                if (text.getFrameIndex() != nameText.getFrameIndex())
                    text.setFrameIndex(nameText.getFrameIndex());
            }
            updateScoreboards();
            index++;
        }
    }

    /**
     * Delegates to the shared animation only; the per-player copies are not refreshed here.
     */
    public void refresh() {
        nameText.refresh();
    }
}
