/*
 * Each test starts a StandInServer on a fresh temporary folder, which enables the plug-in there,
 * then types command lines as a sender or runs ticks and checks what the server prints. Helpers
 * read and rewrite the plug-in's files under plugins/InfraredVision, so a test can change settings
 * or messages before typing the reload command.
 */
package oq.infraredvision;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;

import oq.infraredvision.managers.FileManager;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

class InfraredVisionTest {
	@TempDir
	File folder;
	StandInServer server;

	@BeforeEach
	void enable() throws Exception {server = new StandInServer(folder);}

	/** What the server prints for the lines, without colour codes. */
	String type(String... lines) {
		// Marks where this call's output starts, so lines printed by earlier calls are left out of
		// the result.
		int from = server.out.size();
		for (String line : lines) server.type(line);
		return ChatColor.stripColor(String.join("\n", server.out.subList(from, server.out.size())));
	}

	/**
	 * Element 0 is Steve's view and element 1 is Alex's, the order in which the server creates its
	 * players.
	 */
	String[] tick() {return type("tick").split("\n");}

	String last() {return server.out.get(server.out.size() - 1);}

	Path data(String name) {return new File(folder, "plugins/InfraredVision/" + name).toPath();}

	void edit(String name, String from, String to) throws IOException {
		Files.write(data(name), read(name).replace(from, to).getBytes(UTF_8));
	}

	String read(String name) throws IOException {return new String(Files.readAllBytes(data(name)), UTF_8);}

	@Test
	void enableWritesEveryKeyAndRestoresAMissingOne() throws Exception {
		for (String name : new String[] {"settings.yml", "messages.yml"})
			assertEquals(new Yaml().<Object>load(getClass().getResourceAsStream("/" + name)), new Yaml().load(read(name)));
		// Drops negateformat and sets usepermission to true, where the bundled value is false, so
		// enabling again must restore the missing key and keep the edited one.
		Files.write(data("settings.yml"), "livingentity: true\nblacklist: []\nusepermission: true\n".getBytes(UTF_8));
		new StandInServer(folder);
		Map<String, Object> settings = new Yaml().load(read("settings.yml"));
		assertEquals("!!", settings.get("negateformat"));
		assertEquals(true, settings.get("usepermission"));
	}

	@Test
	void visionThroughAnAliasOnAndOff() {
		assertEquals("Steve <- [Infrared] Vision on.", type("Steve infrared"));
		// Vision adds 0x40 to each living entity's byte on Steve's client: Alex goes from 0x22 to
		// 0x62 and the zombie from 0x01 to 0x41, the arrow stays 0x00, and Steve gets 100 ticks of
		// blindness.
		assertEquals("Steve sees #2 Alex 0x62 #3 ZOMBIE 0x41 #4 CREEPER 0x40 #5 ARROW 0x00, BLINDNESS 100", tick()[0]);
		assertEquals("Steve <- [Infrared] Vision off.", type("Steve ifr"));
		// Turning vision off sends the real bytes again and removes the blindness.
		assertEquals("Steve sees #2 Alex 0x22 #3 ZOMBIE 0x01 #4 CREEPER 0x40 #5 ARROW 0x00", tick()[0]);
	}

	@Test
	void flagsByteAsTheReceiverSeesIt() {
		server.player("Steve").flags = 0x10;
		server.player("Alex").flags = (byte) 0xBB;
		type("Steve ivision");
		String[] views = tick();
		// Alex's 0xBB gains 0x40 and reads 0xFB, while Alex, without vision, sees Steve's own
		// 0x10.
		assertEquals("Steve sees #2 Alex 0xFB #3 ZOMBIE 0x41 #4 CREEPER 0x40 #5 ARROW 0x00, BLINDNESS 100", views[0]);
		assertEquals("Alex sees #1 Steve 0x10 #3 ZOMBIE 0x01 #4 CREEPER 0x40 #5 ARROW 0x00, BLINDNESS 200", views[1]);
		// Neither player was sent a packet about their own entity.
		assertFalse(server.player("Steve").seen.containsKey(1));
		assertFalse(server.player("Alex").seen.containsKey(2));
	}

	@Test
	void reloadTakesEffectFromTheNextTick() throws IOException {
		type("Steve ivision");
		edit("settings.yml", "ARMOR_STAND", "zombie");
		edit("settings.yml", "livingentity: true", "livingentity: false");
		assertEquals("Steve <- [Infrared] Plugin reloaded!", type("Steve ifrreload"));
		// With zombie in the edited settings and livingentity off, the zombie keeps 0x01 and the
		// arrow, which is not living, now gets 0x40.
		assertEquals("Steve sees #2 Alex 0x62 #3 ZOMBIE 0x01 #4 CREEPER 0x40 #5 ARROW 0x40, BLINDNESS 100", tick()[0]);
	}

	@Test
	void messageFormatAndItsNegatePrefix() throws IOException {
		type("Steve ivision");
		assertEquals("Steve <- §8[§cInfrared§8] §7§aVision on.", last());
		// Putting the negate marker !! in front of the off message sends it without the prefix,
		// with & codes still translated.
		edit("messages.yml", "&cVision off.", "!!&cOff");
		type("Steve ifrreload", "Steve ivision");
		assertEquals("Steve <- §cOff", last());
	}

	@Test
	void refusals() throws IOException {
		assertEquals("console <- [Infrared] Only players can use this!", type("console ivision"));
		assertEquals("Steve <- [Infrared] Usage: /ivision", type("Steve ivision extra"));
		edit("settings.yml", "usepermission: false", "usepermission: true");
		type("Steve ifrreload");
		assertEquals("Alex <- [Infrared] You do not have permission!", type("Alex ivision"));
		server.player("Alex").granted.add("infrared.use");
		assertEquals("Alex <- [Infrared] Vision on.", type("Alex ivision"));
		type("tick", "Alex ivision");
		assertEquals("Alex sees #1 Steve 0x00 #3 ZOMBIE 0x01 #4 CREEPER 0x40 #5 ARROW 0x00, BLINDNESS 200", tick()[1]);
		// Permission is checked before the argument count: Alex gets the refusal, while the op
		// Steve gets the usage line.
		assertEquals("Alex <- [Infrared] You do not have permission!", type("Alex ifrreload now"));
		assertEquals("Steve <- [Infrared] Usage: /ifrreload", type("Steve ifrreload now"));
	}

	@Test
	void unknownDataNameIsLoggedAndNull() {
		List<String> logged = new ArrayList<>();
		Logger logger = Bukkit.getLogger();
		// Returning false stops each record from being printed once it has been collected.
		logger.setFilter(record -> !logged.add(record.getMessage()));
		FileManager files = ((InfraredVision) server.plugin).fileManager;
		assertNull(files.getLocalData("config"));
		files.saveLocalData("config");
		// The logger is shared by name, so the filter is removed before other tests use it.
		logger.setFilter(null);
		assertEquals(Arrays.asList("Can't get config as it does not exist locally!", "Can't save config as it does not exist locally!"), logged);
	}
}
