// Stand-in for Minecraft's synced data serializers.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    /**
     * Unlike Minecraft's, these encode nothing.
     */
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>();
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>();
    public static final EntityDataSerializer<Long> f_244073_ = new EntityDataSerializer<>();
}
