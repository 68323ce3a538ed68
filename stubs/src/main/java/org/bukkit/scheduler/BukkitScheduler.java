// Stand-in for Bukkit's BukkitScheduler: repeating tasks on server ticks, which the stand-in server runs.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	// Each task's next tick and period
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<Runnable, long[]>();
	private long tick;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] { tick + delay, period });
		return tasks.size();
	}

	// Stand-in: one server tick
	public void tick() {
		for (Map.Entry<Runnable, long[]> task : tasks.entrySet())
			if (task.getValue()[0] <= tick) {
				task.getValue()[0] += task.getValue()[1];
				task.getKey().run();
			}
		tick++;
	}
}
