// Stand-in for Minecraft's client connection: records and prints each command; the stand-in runs none.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class ClientPacketListener {
    public final List<String> commands = new ArrayList<>();
    public void m_246623_(String command) { commands.add(command); System.out.println("COMMAND /" + command); }
}
