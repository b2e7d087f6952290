// Stand-in for Minecraft's sound instance base with its public fields.
package net.minecraft.client.resources.sounds;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final SoundSource source;
    protected final ResourceLocation location;
    protected Sound sound;
    protected float f_119573_ = 1, f_119574_ = 1;
    protected double f_119575_, f_119576_, f_119577_;
    protected boolean f_119578_, f_119582_;
    protected int f_119579_;
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;
    /**
     * The random source is ignored here; Minecraft keeps it to choose among an event's sounds.
     */
    protected AbstractSoundInstance(SoundEvent event, SoundSource source, RandomSource random) { location = event.getLocation(); this.source = source; }
    public ResourceLocation m_7904_() { return location; }
    public Sound resolve(Map<ResourceLocation, Sound> known) { return sound = known.get(location); }
    public Sound m_5891_() { return sound; }
    public SoundSource getSource() { return source; }
    public boolean m_7775_() { return f_119578_; }
    public float m_7769_() { return f_119573_; }
    public float getPitch() { return f_119574_; }
    public double getX() { return f_119575_; }
    public double getY() { return f_119576_; }
    public SoundInstance.Attenuation getAttenuation() { return f_119580_; }
}
