// Stand-in for the Bukkit API: a task run on server ticks until cancelled.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	static final List<BukkitRunnable> tasks = new ArrayList<>();
	long wait, period;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		wait = delay;
		this.period = period;
		tasks.add(this);
	}
	public void cancel() { tasks.remove(this); }
	public static void tick() {
		for (BukkitRunnable task : new ArrayList<>(tasks)) {
			if (task.wait-- == 0) {
				task.wait = task.period - 1;
				task.run();
			}
		}
	}
}
