// Stand-in for the audio channel of a playing sound; no audio is produced.
package com.mojang.blaze3d.audio;

public class Channel {
    public final int openedAt;
    private boolean stopped;
    public Channel(int openedAt) { this.openedAt = openedAt; }
    public void m_83679_() { stopped = true; }
    public boolean stopped() { return stopped; }
}
