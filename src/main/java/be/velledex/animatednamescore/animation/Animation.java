package be.velledex.animatednamescore.animation;

import be.velledex.animatednamescore.placeholders.Placeholder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.entity.Player;

/**
 * Animated text: a list of frames shown one after the other, in order or at random. The frames
 * keep their '&' colour codes; placeholders are resolved for the player set on the animation.
 */
public class Animation {
	private static final Random RANDOM = new Random();
	private final List<String> frames;
	private boolean random = false;
	/**
	 * Volatile because getCurrentText reads it without the lock that nextFrame holds.
	 */
	private volatile int frameIndex = 0;
	private Player player = null;
	private List<Placeholder> placeholders = new ArrayList<Placeholder>();

	public Animation(List<String> frames) {
		// A copy, so later changes to the caller's list do not change the animation.
		this.frames = new ArrayList<String>(frames);
		refresh();
	}

	/**
	 * Copy an animation, for example to give each player his own
	 * 
	 * @param animation
	 *            Animation to copy
	 */
	public Animation(Animation animation) {
		this(animation.frames);
		this.random = animation.random;
		// The copy starts on the same frame. The player is not copied, and its placeholders are
		// looked up again by the constructor.
		this.frameIndex = animation.frameIndex;
	}

	public void setRandom(boolean random) {
		this.random = random;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public List<String> getFrames() {
		return frames;
	}

	public int getFrameIndex() {
		return frameIndex;
	}

	public void setFrameIndex(int frameIndex) {
		this.frameIndex = frameIndex;
	}

	/**
	 * Get the current frame
	 * 
	 * @return Frame text with placeholders resolved; an index past the last frame wraps around
	 */
	public String getCurrentText() {
		if (frames.isEmpty())
			return "";
		// The index must not be negative. With 3 frames, an index of 7 shows frame 1.
		return Placeholder.replacePlaceholders(frames.get(frameIndex % frames.size()), player);
	}

	/**
	 * Get the current frame and move to the next one
	 * 
	 * @return Frame text with placeholders resolved
	 */
	public synchronized String nextFrame() {
		if (frames.isEmpty())
			return "";
		// The text is taken before the index moves, so the first call returns frame 0.
		String text = getCurrentText();
		// A random pick may repeat the same frame. In order, with 3 frames, index 2 wraps to 0.
		frameIndex = random ? RANDOM.nextInt(frames.size()) : (frameIndex + 1) % frames.size();
		return text;
	}

	/**
	 * Start again at the first frame, and look up the placeholders again
	 */
	public void reset() {
		frameIndex = 0;
		refresh();
	}

	/**
	 * Look up the placeholders that the frames use again
	 */
	public void refresh() {
		List<Placeholder> used = new ArrayList<Placeholder>();
		for (String frame : frames) {
			for (Placeholder placeholder : Placeholder.getPlaceholders(frame)) {
				// Each placeholder is kept once, in the order it is first used.
				if (!used.contains(placeholder))
					used.add(placeholder);
			}
		}
		// Replaced as a whole, so getPlaceholders returns either the old list or the new one,
		// never one half built.
		placeholders = used;
	}

	/**
	 * Get the placeholder groups that the frames use
	 * 
	 * @return Groups
	 */
	public List<Placeholder> getPlaceholders() {
		return placeholders;
	}
}
