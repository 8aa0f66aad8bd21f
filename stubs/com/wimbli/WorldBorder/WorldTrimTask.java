// Stand-in for WorldBorder's WorldTrimTask: a running trim: only the members the plug-in calls; it returns what its caller set.
package com.wimbli.WorldBorder;

public class WorldTrimTask {
	private boolean paused;

	public boolean isPaused() {
		return paused;
	}

	public void pause(boolean paused) {
		this.paused = paused;
	}
}
