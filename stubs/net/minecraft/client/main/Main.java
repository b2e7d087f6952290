// Stand-in for Minecraft's client start: --gameDir, --quickPlaySingleplayer and the stand-in's own --ticks.
package net.minecraft.client.main;

import java.io.File;
import net.minecraft.client.Minecraft;

public class Main {
    public static void main(String[] args) {
        String gameDir = ".", world = null;
        long ticks = -1;
        for (int i = 0; i < args.length; i += 2) {
            if (i + 1 >= args.length) throw new IllegalArgumentException("No value for " + args[i]);
            switch (args[i]) {
                case "--gameDir" -> gameDir = args[i + 1];
                case "--quickPlaySingleplayer" -> world = args[i + 1];
                case "--ticks" -> ticks = Long.parseLong(args[i + 1]);
                // Any other option throws here, whereas Minecraft's client ignores options it does
                // not recognise.
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        Minecraft mc = new Minecraft(new File(gameDir));
        if (world != null) mc.m_231466_().m_233133_(null, world);
        for (long t = 0; mc.running() && (ticks < 0 || t < ticks); t++) mc.tick();
        mc.leave();
    }
}
