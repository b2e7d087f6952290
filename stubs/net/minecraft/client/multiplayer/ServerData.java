// Stand-in for Minecraft's server list entry.
package net.minecraft.client.multiplayer;

public record ServerData(String name, String ip, boolean lan) {}
