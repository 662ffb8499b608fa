/*
 * Loads, caches and saves the plugin's settings and messages YAML files in the data folder.
 * reloadAllSettingsData reads each file through initDataFrom, stores it in settingsList, writes it
 * back to disk, then points InfraredVision's settings and msgConfig fields at the cached copies;
 * those fields stay null until this has run. getConcreteData reads from disk without touching the
 * cache.
 */
package oq.infraredvision.managers;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import oq.infraredvision.InfraredVision;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
	public InfraredVision pl;
	public Map<String, FileConfiguration> settingsList = new HashMap<>();
	final String[] pluginConfigNames = {"settings", "messages"};
	
	public FileManager(InfraredVision pl) {this.pl = pl;}
	
	public void saveLocalData(String name) {
		if (!settingsList.containsKey(name)) {
			Bukkit.getLogger().info("Can't save "+name+" as it does not exist locally!");
			return;
		}
		try {
			settingsList.get(name).save(new File(pl.getDataFolder(), name+".yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void saveData(String name, FileConfiguration newData) {
		try {
			newData.save(new File(pl.getDataFolder(), name+".yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public FileConfiguration getLocalData(String name) {
		if (!settingsList.containsKey(name)) {
			Bukkit.getLogger().info("Can't get "+name+" as it does not exist locally!");
			return null;
		}
		return settingsList.get(name);
	}
	
	public FileConfiguration getConcreteData(String name) {return initDataFrom(name);}
	
	public FileConfiguration initDataFrom(String name) {
		File dataFile = new File(pl.getDataFolder(), name+".yml");
		FileConfiguration data;
		data = YamlConfiguration.loadConfiguration(dataFile);
		
		// When the jar bundles a file with this name, a missing copy is extracted first. The
		// bundled version then becomes the defaults with copyDefaults on, so keys absent on disk
		// are filled in, and the save in reloadAllSettingsData writes them back.
		if (pl.getResource(name+".yml") != null) {
			if (!dataFile.exists()) pl.saveResource(name+".yml", false);
			data = YamlConfiguration.loadConfiguration(dataFile);
			Reader defConfigStream = null;
			try {
				defConfigStream = new InputStreamReader(pl.getResource(name+".yml"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (defConfigStream != null) {
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
				data.setDefaults(defConfig);
				data.options().copyDefaults(true);
			}
		}
		return data;
	}
	
	public void reloadAllSettingsData() {
		for (String name : pluginConfigNames) {
			FileConfiguration data = initDataFrom(name);
			// The map entry must exist before saveLocalData runs, because it looks the name up
			// there and only logs if the name is absent.
			settingsList.put(name, data);
			saveLocalData(name);
		}
		updateShortCuts();
	}
	
	private void updateShortCuts() {
		pl.msgConfig = getLocalData("messages");
		pl.settings = getLocalData("settings");
	}
}
