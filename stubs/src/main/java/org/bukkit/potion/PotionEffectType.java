// Stand-in for the Bukkit API's PotionEffectType.
package org.bukkit.potion;

public abstract class PotionEffectType {
	public static final PotionEffectType BLINDNESS = new PotionEffectType() {
		public String getName() {return "BLINDNESS";}
	};

	public abstract String getName();
}
