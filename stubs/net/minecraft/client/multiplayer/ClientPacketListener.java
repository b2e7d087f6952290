// Stand-in for Minecraft's client connection: prints each command and hands it to the in-process server, which runs it for the server player.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;

public class ClientPacketListener {
    /** A command the stand-in cannot run prints one line saying so and changes nothing. */
    public void m_246623_(String command) {
        System.out.println("COMMAND /" + command);
        try { Commands.perform(Minecraft.m_91087_().serverPlayer, command); }
        catch (IllegalArgumentException | IndexOutOfBoundsException e) { System.out.println("COMMAND NOT RUN /" + command + ": " + e.getMessage()); }
    }
}
