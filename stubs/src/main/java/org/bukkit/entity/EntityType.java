// Stand-in for the Bukkit API's EntityType: the types that the stand-in server spawns.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ZOMBIE, CREEPER, ARROW
}
