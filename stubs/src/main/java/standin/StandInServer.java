// Stand-in for a Bukkit server with ProtocolLib: enables the plug-in, routes typed commands to it, runs its ticks.
package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

public class StandInServer implements ProtocolManager {
	public static StandInServer current;
	public final List<Ent> entities = new ArrayList<>();
	public final List<Human> players = new ArrayList<>();
	public final List<String> out = new ArrayList<>();
	public final JavaPlugin plugin;
	private final World world = () -> new ArrayList<>(entities);
	private final Map<String, String> commands = new HashMap<>();
	/** Each task's next tick and period. */
	private final Map<Runnable, long[]> tasks = new HashMap<>();
	private long ticks;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {say("console <- " + message);}

		public boolean hasPermission(String name) {return true;}
	};

	public StandInServer(File folder) throws Exception {
		current = this;
		new Human("Steve", true, 0);
		new Human("Alex", false, 0x22).addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 0, false, false, false));
		new Living(EntityType.ZOMBIE, 0x01);
		new Living(EntityType.CREEPER, 0x40);
		new Ent(EntityType.ARROW, 0);
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, spec) -> {
			commands.put(name, name);
			for (Object alias : (List<?>) spec.getOrDefault("aliases", new ArrayList<>())) commands.put(alias.toString(), name);
		});
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setDataFolder(new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	/** Reads lines from standard input; the server folder is the first argument. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "target/server"));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) server.type(in.nextLine());
	}

	public void type(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("tick")) {
			tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
			return;
		}
		CommandSender sender = words[0].equals("console") ? console : player(words[0]);
		if (sender == null || words.length < 2) {
			say("Type <console|Steve|Alex> <command> [args], or tick [n]");
			return;
		}
		String name = commands.get(words[1].toLowerCase());
		if (name == null) sender.sendMessage("Unknown command. Type \"/help\" for help.");
		else plugin.onCommand(sender, new Command(name) {}, words[1], Arrays.copyOfRange(words, 2, words.length));
	}

	/** Runs n ticks, then prints what each player's client sees. */
	public void tick(int n) {
		for (int i = 0; i < n; i++, ticks++)
			tasks.forEach((task, time) -> {
				if (ticks < time[0]) return;
				time[0] += time[1];
				task.run();
			});
		for (Human player : players) {
			StringBuilder line = new StringBuilder(player + " sees");
			for (Ent entity : entities) if (entity != player)
				line.append(String.format(" #%d %s 0x%02X", entity.id, entity, player.seen.getOrDefault(entity.id, entity.flags)));
			player.effects.forEach((type, effect) -> line.append(", " + type.getName() + " " + effect.getDuration()));
			say(line.toString());
		}
	}

	public Human player(String name) {
		for (Human player : players) if (player.name.equals(name)) return player;
		return null;
	}

	public BukkitTask schedule(Runnable task, long delay, long period) {
		tasks.put(task, new long[] {ticks + delay, period});
		return new BukkitTask() {};
	}

	/** From now on the receiver's client sees the entity with the flags byte of watched index 0. */
	public void sendServerPacket(Player receiver, PacketContainer packet) {
		for (WrappedWatchableObject watched : packet.getWatchableCollectionModifier().read(0))
			if (watched.getIndex() == 0) ((Human) receiver).seen.put(packet.getIntegers().read(0), (Byte) watched.getValue());
	}

	void say(String line) {
		System.out.println(line);
		out.add(line);
	}

	/** An entity whose state is its flags byte, as a client sees it. */
	public class Ent implements Entity {
		final int id = entities.size() + 1;
		final EntityType type;
		public byte flags;

		Ent(EntityType type, int flags) {
			this.type = type;
			this.flags = (byte) flags;
			entities.add(this);
		}

		boolean flag(int bit) {return (flags & bit) != 0;}

		public int getEntityId() {return id;}

		public UUID getUniqueId() {return new UUID(0, id);}

		public World getWorld() {return world;}

		public EntityType getType() {return type;}

		/**
		 * Gives 0 or 1 from bit 0x01, where Bukkit gives the remaining burn ticks.
		 */
		public int getFireTicks() {return flags & 0x01;}

		public boolean isGlowing() {return flag(0x40);}

		public String toString() {return type.name();}
	}

	public class Living extends Ent implements LivingEntity {
		public final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();

		Living(EntityType type, int flags) {super(type, flags);}

		public boolean isInvisible() {return flag(0x20);}

		public boolean isSwimming() {return flag(0x10);}

		public boolean isGliding() {return flag(0x80);}

		public boolean addPotionEffect(PotionEffect effect) {
			PotionEffect old = effects.get(effect.getType());
			if (old != null && old.getDuration() > effect.getDuration()) return false;
			effects.put(effect.getType(), effect);
			return true;
		}

		public boolean hasPotionEffect(PotionEffectType type) {return effects.containsKey(type);}

		public PotionEffect getPotionEffect(PotionEffectType type) {return effects.get(type);}

		public void removePotionEffect(PotionEffectType type) {effects.remove(type);}
	}

	public class Human extends Living implements Player {
		final String name;
		final boolean op;
		public final List<String> granted = new ArrayList<>();
		/** The flags byte last sent to this client, by entity id. */
		public final Map<Integer, Byte> seen = new HashMap<>();

		Human(String name, boolean op, int flags) {
			super(EntityType.PLAYER, flags);
			this.name = name;
			this.op = op;
			players.add(this);
		}

		public boolean isSneaking() {return flag(0x02);}

		public boolean isSprinting() {return flag(0x08);}

		public void sendMessage(String message) {say(name + " <- " + message);}

		/**
		 * Ops hold every permission here, while Bukkit withholds from ops a permission declared
		 * with default false.
		 */
		public boolean hasPermission(String permission) {return op || granted.contains(permission);}

		public String toString() {return name;}
	}
}
