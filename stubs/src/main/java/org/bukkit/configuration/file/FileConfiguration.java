// Stand-in for the Bukkit API's FileConfiguration, with top-level keys.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.Configuration;

public abstract class FileConfiguration implements Configuration {
	final Map<String, Object> values = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();
	private Configuration defaults;

	public Map<String, Object> getValues(boolean deep) {return values;}

	/**
	 * Paths are single top-level keys here, while Bukkit splits dotted paths into nested sections.
	 */
	private Object get(String path) {
		Object value = values.get(path);
		return value == null && defaults != null ? defaults.getValues(false).get(path) : value;
	}

	public String getString(String path) {return get(path) == null ? null : get(path).toString();}

	public boolean getBoolean(String path) {return Boolean.TRUE.equals(get(path));}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List) for (Object item : (List<?>) get(path)) list.add(String.valueOf(item));
		return list;
	}

	public void setDefaults(Configuration defaults) {this.defaults = defaults;}

	public FileConfigurationOptions options() {return options;}

	public void save(File file) throws IOException {
		if (options.copyDefaults && defaults != null) defaults.getValues(false).forEach(values::putIfAbsent);
		// Unlike Bukkit, missing parent folders are not created first.
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public abstract String saveToString();
}
