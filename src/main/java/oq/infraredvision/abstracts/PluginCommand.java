/*
 * Base for the plugin's commands: each subclass fills name, usage, correctArgs and aliases in its
 * constructor, and InfraredVision matches on those when it dispatches to execute. The helpers
 * compare an argument count with correctArgs and send the configured usage or no-permission
 * messages through Utils.format.
 */
package oq.infraredvision.abstracts;

import java.util.HashSet;
import java.util.Set;

import oq.infraredvision.InfraredVision;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class PluginCommand {
	public String name;
	public InfraredVision pl;
	public String usage;
	public int correctArgs;
	public Set<String> aliases = new HashSet<>();

	public abstract void execute(CommandSender sender, Command cmd, String commandLabel, String[] args);
	
	public PluginCommand(InfraredVision pl) {this.pl = pl;}
	
	public boolean isArgsNumberCorrect(int testedArgsNumb) {
		if (correctArgs == testedArgsNumb) {
			return true;
		}
		return false;
	}
	
	public boolean isArgsNumberLessThanNeeded(int testedArgsNumb) {
		if (correctArgs > testedArgsNumb) {
			return true;
		}
		return false;
	}
	
	public boolean isArgsNumberMoreThanNeeded(int testedArgsNumb) {
		if (correctArgs < testedArgsNumb) {
			return true;
		}
		return false;
	}
	
	public void sendUsage(CommandSender target) {
		target.sendMessage(pl.utils.format(
				pl.msgConfig.getString("usage")
				.replace("{usage}", usage)));
	}
	
	/**
	 * Returns whether the sender holds the permission. When the sender lacks it and sendMessage is
	 * true, the nopermissions message is sent first.
	 */
	public boolean hasPermission(CommandSender target, String permission, boolean sendMessage) {
		if (!target.hasPermission(permission)) {
			if (sendMessage) target.sendMessage(pl.utils.format(pl.msgConfig.getString("nopermissions")));
			return false;
		} else
			return true;
	}
}
