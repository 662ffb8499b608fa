/*
 * Gives players who switch the mode on a glowing outline on other entities while blinding them, by
 * sending each viewer their own entity metadata packets. onEnable loads both config files first,
 * because isExempt and message formatting read the settings and msgConfig fields that loading
 * fills. A repeating task then resends the status flags for every entity in each online player's
 * world, adding the glow bit only for viewers whose UUID is in seers, which IVision toggles.
 * onCommand hands the server's command calls to the PluginCommand objects in commandList.
 */
package oq.infraredvision;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import oq.infraredvision.abstracts.PluginCommand;
import oq.infraredvision.commands.IFRReload;
import oq.infraredvision.commands.IVision;
import oq.infraredvision.managers.FileManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class InfraredVision extends JavaPlugin {
	public ArrayList<PluginCommand> commandList = new ArrayList<>();
	/**
	 * UUIDs of players who currently see the glow; the tick task reads it and IVision adds and
	 * removes entries.
	 */
	public Set<UUID> seers = new HashSet<>();
	
	public FileManager fileManager = new FileManager(this);
	
	public Utils utils = new Utils(this);
	
	//Settings
	public FileConfiguration msgConfig;
	public FileConfiguration settings;

	public void onEnable() {
		fileManager.reloadAllSettingsData();
		new BukkitRunnable() {
			public void run() {
				for (Player player : Bukkit.getOnlinePlayers()) {
					boolean seeing = seers.contains(player.getUniqueId());
					toggleNearbyEntities(player, seeing);
					if (seeing)
						player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 0, false, false, false));
				}
			}
		}.runTaskTimer(this, 0, 1);
		commandList.add(new IVision(this));
		commandList.add(new IFRReload(this));
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// The registered command name, lowercased, is compared with each command's name and alias
		// set; the first match runs and the call reports success.
		String sentCmd = cmd.getName().toLowerCase();
		for (PluginCommand currentCmd : commandList) {
			if (sentCmd.equals(currentCmd.name) || currentCmd.aliases.contains(sentCmd)) {
				currentCmd.execute(sender, cmd, commandLabel, args);
				return true;
			}
		}
		return false;
	}
	
	public void toggleNearbyEntities(Player player, boolean seeing) {
		for (Entity entity : player.getWorld().getEntities()) {
			if (isExempt(entity) || entity.equals(player)) continue;
			PacketContainer container = new PacketContainer(PacketType.Play.Server.ENTITY_METADATA);
			container.getIntegers().write(0, entity.getEntityId());
			WrappedDataWatcher wrappedDataWatcher = new WrappedDataWatcher();
			WrappedDataWatcher.Serializer serializer = WrappedDataWatcher.Registry.get(Byte.class);
			wrappedDataWatcher.setEntity(entity);
			// The status byte is rebuilt from scratch, so every bit is restated: 0x01 on fire,
			// 0x02 sneaking, 0x08 sprinting, 0x10 swimming, 0x20 invisible and 0x80 gliding. Each
			// bit is added at most once, so + works like OR; a sneaking player on fire gives 0x03.
			byte flag = 0;
			if (entity.getFireTicks() > 0) flag++;
			if (entity instanceof LivingEntity) {
				LivingEntity ent = (LivingEntity) entity;
				if (ent instanceof Player && ((Player) ent).isSneaking()) flag += 0x02;
				if (ent instanceof Player && ((Player) ent).isSprinting()) flag += 0x08;
				if (ent instanceof Player && ent.isSwimming()) flag += 0x10;
				if (ent.isInvisible()) flag += 0x20;
				if (ent instanceof Player && ent.isGliding()) flag += 0x80;
			}
			// 0x40 is the glow bit. It is set for a seeing viewer and otherwise kept only if the
			// entity really glows, so switching vision off restores the true outline. With the
			// example above and seeing true, the byte is 0x43.
			wrappedDataWatcher.setObject(0, serializer, (byte) (flag + ((seeing || entity.isGlowing()) ? 0x40 : 0x00)), true);
			container.getWatchableCollectionModifier().write(0, wrappedDataWatcher.getWatchableObjects());
			try {
				ProtocolLibrary.getProtocolManager().sendServerPacket(player, container);
			} catch (InvocationTargetException e) {}
		}
	}
	
	private boolean isExempt(Entity entity) {
		if (settings.getBoolean("livingentity")) {
			if (!(entity instanceof LivingEntity)) return true;
		}
		String type = entity.getType().name();
		for (String blacklisted : settings.getStringList("blacklist")) {
			if (type.equalsIgnoreCase(blacklisted)) return true;
		}
		return false;
	}
}
