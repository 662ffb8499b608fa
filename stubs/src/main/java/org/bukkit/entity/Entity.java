// Stand-in for the Bukkit API's Entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;

public interface Entity {
	int getEntityId();

	UUID getUniqueId();

	World getWorld();

	EntityType getType();

	int getFireTicks();

	boolean isGlowing();
}
