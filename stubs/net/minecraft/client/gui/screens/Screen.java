// Stand-in for Minecraft's screen; the stand-in client shows none.
package net.minecraft.client.gui.screens;

public class Screen {}
