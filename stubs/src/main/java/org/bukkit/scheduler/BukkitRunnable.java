// Stand-in for the Bukkit API's BukkitRunnable: schedules with the stand-in server.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public abstract class BukkitRunnable implements Runnable {
	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {return StandInServer.current.schedule(this, delay, period);}
}
