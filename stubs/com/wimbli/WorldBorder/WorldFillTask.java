// Stand-in for WorldBorder's WorldFillTask: a running fill: only the members the plug-in calls; it returns what its caller set.
package com.wimbli.WorldBorder;

public class WorldFillTask {
	private final String world;
	private final int[] values;
	private boolean paused;

	/** A fill of a world with its length, total, x, z, chunks per run, fill distance and tick frequency. */
	public WorldFillTask(String world, int length, int total, int x, int z, int chunksPerRun, int fillDistance,
			int tickFrequency) {
		this.world = world;
		this.values = new int[] { length, total, x, z, chunksPerRun, fillDistance, tickFrequency };
	}

	public String refWorld() {
		return world;
	}

	public int refLength() {
		return values[0];
	}

	public int refTotal() {
		return values[1];
	}

	public int refX() {
		return values[2];
	}

	public int refZ() {
		return values[3];
	}

	public int refChunksPerRun() {
		return values[4];
	}

	public int refFillDistance() {
		return values[5];
	}

	public int refTickFrequency() {
		return values[6];
	}

	public boolean isPaused() {
		return paused;
	}

	public void pause(boolean paused) {
		this.paused = paused;
	}
}
