// Stand-in for ProtocolLib's ProtocolLibrary: the stand-in server delivers the packets.
package com.comphenix.protocol;

import standin.StandInServer;

public class ProtocolLibrary {
	public static ProtocolManager getProtocolManager() {return StandInServer.current;}
}
