// Stand-in for the Bukkit API's Bukkit: hands on to the stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

import standin.StandInServer;

public final class Bukkit {
	public static Collection<? extends Player> getOnlinePlayers() {return StandInServer.current.players;}

	public static Logger getLogger() {return Logger.getLogger("Minecraft");}
}
