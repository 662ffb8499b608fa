// Stand-in for ProtocolLib's WrappedDataWatcher.
package com.comphenix.protocol.wrappers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Entity;

public class WrappedDataWatcher {
	private final Map<Integer, WrappedWatchableObject> objects = new TreeMap<>();

	public void setEntity(Entity entity) {}

	/**
	 * The serializer and update flag are unused here, unlike in ProtocolLib.
	 */
	public void setObject(int index, Serializer serializer, Object value, boolean update) {objects.put(index, new WrappedWatchableObject(index, value));}

	public List<WrappedWatchableObject> getWatchableObjects() {return new ArrayList<>(objects.values());}

	public static class Registry {
		public static Serializer get(Class<?> type) {return new Serializer();}
	}

	public static class Serializer {
	}
}
