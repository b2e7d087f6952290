// Stand-in for Minecraft's server address.
package net.minecraft.client.multiplayer.resolver;

public record ServerAddress(String host, int port) {
    public static ServerAddress m_171864_(String text) {
        int colon = text.lastIndexOf(':');
        // A bad port throws here; Minecraft's parser doesn't.
        return colon < 0 ? new ServerAddress(text, 25565) : new ServerAddress(text.substring(0, colon), Integer.parseInt(text.substring(colon + 1)));
    }
}
