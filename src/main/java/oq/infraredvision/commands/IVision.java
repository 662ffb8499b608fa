/*
 * Toggles the sender's UUID in the plugin's seers set on /ivision, /ifr or /infrared, and the
 * per-tick task reads that set to decide glow and blindness. The permission check runs only when
 * usepermission is set, and it comes before the console check.
 */
package oq.infraredvision.commands;

import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import oq.infraredvision.InfraredVision;
import oq.infraredvision.abstracts.PluginCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class IVision extends PluginCommand {
	public IVision(InfraredVision pl) {
		super(pl);
		name = "ivision";
		usage = "/ivision";
		correctArgs = 0;
		aliases = new HashSet<>(Arrays.asList("ifr", "infrared"));
	}

	public void execute(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (pl.settings.getBoolean("usepermission")) {
			if (!hasPermission(sender, "infrared.use", true)) return;
		}
		if (!(sender instanceof Player)) {
			sender.sendMessage(pl.utils.format("Only players can use this!"));
			return;
		}
		Player player = (Player) sender;
		if (!isArgsNumberCorrect(args.length)) {
			sendUsage(sender);
			return;
		}
		UUID uuid = player.getUniqueId();
		if (!pl.seers.contains(uuid)) {
			pl.seers.add(uuid);
			sender.sendMessage(pl.utils.format(pl.msgConfig.getString("visionon")));
		} else {
			// Only a blindness with at most 100 ticks left is removed, which matches the 100-tick
			// effect the tick task applies, so a longer blindness from another source survives.
			if (player.hasPotionEffect(PotionEffectType.BLINDNESS))
				if (player.getPotionEffect(PotionEffectType.BLINDNESS).getDuration() <= 100)
					player.removePotionEffect(PotionEffectType.BLINDNESS);
			pl.seers.remove(uuid);
			sender.sendMessage(pl.utils.format(pl.msgConfig.getString("visionoff")));
		}
	}
}
