/*
 * Reloads both YAML files on /ifrreload for senders with infrared.admin who pass no arguments,
 * which also refreshes the settings and msgConfig fields the rest of the plugin reads.
 */
package oq.infraredvision.commands;

import java.util.HashSet;

import oq.infraredvision.InfraredVision;
import oq.infraredvision.abstracts.PluginCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class IFRReload extends PluginCommand {
	public IFRReload(InfraredVision pl) {
		super(pl);
		name = "ifrreload";
		usage = "/ifrreload";
		correctArgs = 0;
		aliases = new HashSet<>();
	}

	public void execute(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!hasPermission(sender, "infrared.admin", true)) return;
		if (!isArgsNumberCorrect(args.length)) {
			sendUsage(sender);
			return;
		}
		pl.fileManager.reloadAllSettingsData();
		sender.sendMessage(pl.utils.format("Plugin reloaded!"));
	}

}
