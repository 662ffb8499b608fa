// Stand-in for ProtocolLib's PacketContainer.
package com.comphenix.protocol.events;

import java.util.List;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

public class PacketContainer {
	private final StructureModifier<Integer> integers = new StructureModifier<>();
	private final StructureModifier<List<WrappedWatchableObject>> watchables = new StructureModifier<>();

	/**
	 * Type ignored, unlike ProtocolLib, which builds a packet of that type.
	 */
	public PacketContainer(PacketType type) {}

	public StructureModifier<Integer> getIntegers() {return integers;}

	public StructureModifier<List<WrappedWatchableObject>> getWatchableCollectionModifier() {return watchables;}
}
