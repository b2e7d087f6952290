// Stand-in for Minecraft's client options: sound volumes per source, fov and two flags.
package net.minecraft.client;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.sounds.SoundSource;

public class Options {
    public boolean f_92062_, f_92126_ = true;
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);
    private final Map<SoundSource, OptionInstance<Double>> volumes = new EnumMap<>(SoundSource.class);
    /**
     * Every volume starts at 1.0 and nothing is read from options.txt, unlike Minecraft.
     */
    public Options() { for (SoundSource s : SoundSource.values()) volumes.put(s, new OptionInstance<>(1.0D)); }
    public OptionInstance<Integer> m_231837_() { return fov; }
    public OptionInstance<Double> m_246669_(SoundSource source) { return volumes.get(source); }
    public float m_92147_(SoundSource source) { return volumes.get(source).get().floatValue(); }
}
