// Stand-in for the server's scheduler: every task, sync or async, runs on the tick that is due, in id order,
// so a run repeats exactly.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {
	private final Map<Integer, Task> tasks = new TreeMap<Integer, Task>();
	private long currentTick = 0;
	private int nextId = 1;

	class Task implements BukkitTask {
		final int id;
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		/**
		 * This flag never chooses a thread: async tasks run on the thread that calls tick(), like
		 * sync ones, unlike Bukkit, which runs them on another thread.
		 */
		final boolean async;
		long nextRun;

		Task(int id, Plugin plugin, Runnable runnable, long delay, long period, boolean async) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.period = period;
			this.async = async;
			this.nextRun = currentTick + Math.max(1, delay);
		}

		@Override
		public int getTaskId() {
			return id;
		}

		@Override
		public void cancel() {
			cancelTask(id);
		}
	}

	/**
	 * The plug-in is not checked for being enabled, unlike Bukkit's scheduler, which refuses tasks
	 * from a disabled plug-in.
	 */
	private synchronized BukkitTask schedule(Plugin plugin, Runnable runnable, long delay, long period, boolean async) {
		Task task = new Task(nextId++, plugin, runnable, delay, period, async);
		tasks.put(task.id, task);
		return task;
	}

	/** Runs the given number of ticks. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			List<Task> due = new ArrayList<Task>();
			synchronized (this) {
				currentTick++;
				for (Task task : tasks.values()) {
					if (task.nextRun <= currentTick)
						due.add(task);
				}
			}
			for (Task task : due) {
				synchronized (this) {
					if (tasks.get(task.id) != task)
						continue;
					if (task.period > 0)
						task.nextRun += task.period;
					else
						tasks.remove(task.id);
				}
				try {
					task.runnable.run();
				} catch (Throwable t) {
					System.out.println("[Scheduler] Task " + task.id + " of " + task.plugin.getName() + " failed: " + t);
					t.printStackTrace(System.out);
				}
			}
		}
	}

	@Override
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return schedule(plugin, task, 0, 0, false);
	}

	@Override
	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		return schedule(plugin, task, 0, 0, true);
	}

	@Override
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, 0, false);
	}

	@Override
	public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, 0, true);
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, Math.max(1, period), false);
	}

	@Override
	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, Math.max(1, period), true);
	}

	@Override
	public synchronized void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	@Override
	public synchronized void cancelTasks(Plugin plugin) {
		tasks.values().removeIf(task -> task.plugin == plugin);
	}
}
