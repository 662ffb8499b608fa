/*
 * Formats chat text: a message that starts with the configured negateformat prefix loses its first
 * two characters and skips the messageformat wrapper, and every result has its &-colour codes
 * translated.
 */
package oq.infraredvision;

import net.md_5.bungee.api.ChatColor;

public class Utils {
	InfraredVision pl;
	
	public Utils(InfraredVision pl) {this.pl = pl;}
	
	public String format(String message) {
		if (message.startsWith(pl.settings.getString("negateformat"))) {
			message = message.substring(2);
		} else {
			message = pl.msgConfig.getString("messageformat")
					.replace("{message}", message);
		}
		return ChatColor.translateAlternateColorCodes('&', message);
	}
}
