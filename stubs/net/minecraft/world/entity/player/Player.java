// Stand-in for Minecraft's player: a profile, a game mode and at most a main-hand item.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = EntityType.Builder.<Player>m_20704_(null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("minecraft:player");
    static { AttributeSupplier.BY_TYPE.put(TYPE, new AttributeSupplier.Builder().add(Attributes.f_22276_).m_22268_(Attributes.f_22279_, 0.1D).m_22268_(Attributes.f_22281_, 1.0D).m_22265_()); }
    public final GameProfile profile;
    public GameType gameMode = GameType.SURVIVAL;
    public Item mainHand;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(TYPE, level);
        this.profile = profile;
        uuid = profile.getId();
        m_7678_(pos.x() + 0.5, pos.y(), pos.z() + 0.5, yRot, 0);
    }
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }
    /**
     * Every pose gives 1.62 here, while Minecraft lowers eye height when crouching or swimming.
     */
    @Override protected float m_6431_(Pose pose, EntityDimensions d) { return 1.62F; }
}
