// Stand-in for Minecraft's commands: runs, for a player, only the forms that the mod's client QA harnesses send.
package net.minecraft.commands;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Commands {
    /** Runs the command as the sender, at its position; an unknown form throws before any change. */
    public static void perform(ServerPlayer sender, String command) { run(sender, sender.m_20182_(), command); }

    private static void run(ServerPlayer sender, Vec3 at, String command) {
        Level level = sender.m_9236_();
        String[] a = command.split(" ");
        switch (a[0]) {
            case "gamemode" -> sender.m_143403_(GameType.valueOf(a[1].toUpperCase()));
            case "gamerule" -> { form(a[2].matches("true|false")); level.m_46469_().set(a[1], Boolean.parseBoolean(a[2])); }
            case "time" -> { form(a[1].equals("set")); level.setDayTime(a[2].equals("noon") ? 6000 : Long.parseLong(a[2])); }
            case "fill" -> {
                form(a[7].equals("minecraft:stone"));
                Vec3 p = pos(a, 1, at), q = pos(a, 4, at);
                // Corners are not sorted, so a first corner above the second fills nothing, and no
                // block-count limit applies, unlike Minecraft's fill.
                for (double x = p.x; x <= q.x; x++) for (double y = p.f_82480_; y <= q.f_82480_; y++) for (double z = p.z; z <= q.z; z++) level.setBlock(BlockPos.containing(x, y, z), Blocks.f_50069_);
            }
            case "tp" -> {
                Vec3 p = pos(a, 2, at);
                for (Entity e : targets(a[1], sender)) e.m_7678_(p.x, p.f_82480_, p.z, a.length > 5 ? (float) coord(a[5], e.yRot) : e.yRot, a.length > 6 ? (float) coord(a[6], e.xRot) : e.xRot);
            }
            case "execute" -> { form(a[1].equals("at") && a[3].equals("run")); for (Entity e : targets(a[2], sender)) run(sender, e.m_20182_(), rest(a, 4)); }
            case "kill" -> targets(a[1], sender).forEach(e -> { if (e instanceof LivingEntity living) living.hurt(Float.MAX_VALUE); else e.m_146870_(); });
            case "summon" -> {
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(a[1]));
                form(type != null);
                Vec3 p = pos(a, 2, at);
                Entity e = type.m_20615_(level);
                if (a.length > 5) e.load(TagParser.m_129359_(rest(a, 5)));
                e.m_7678_(p.x, p.f_82480_, p.z, e.yRot, e.xRot);
                level.m_7967_(e);
            }
            case "data" -> {
                form(a[1].equals("merge") && a[2].equals("entity"));
                CompoundTag given = TagParser.m_129359_(rest(a, 4));
                for (Entity e : targets(a[3], sender)) { CompoundTag tag = e.save(); tag.merge(given); e.load(tag); }
            }
            case "item" -> {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(a[6]));
                form(command.matches("item replace entity \\S+ weapon\\.mainhand with \\S+") && item != null);
                for (Entity e : targets(a[3], sender)) if (e instanceof Player p) p.mainHand = item;
            }
            default -> form(false);
        }
    }

    /** @s, @e[type=,tag=,limit=] or the named player. */
    private static List<Entity> targets(String selector, ServerPlayer sender) {
        if (selector.equals("@s")) return List.of(sender);
        Stream<Entity> found = sender.m_9236_().entities.stream().filter(Entity::m_6084_);
        // A bare name matches only players here; Minecraft also accepts a UUID.
        if (!selector.startsWith("@")) {
            List<Entity> named = found.filter(e -> e instanceof Player p && p.profile.getName().equals(selector)).toList();
            if (named.isEmpty()) throw new IllegalArgumentException("No entity was found: " + selector);
            return named;
        }
        form(selector.matches("@e(\\[.+])?"));
        long limit = Long.MAX_VALUE;
        for (String option : selector.length() > 2 ? selector.substring(3, selector.length() - 1).split(",") : new String[0]) {
            String key = option.substring(0, option.indexOf('=')), value = option.substring(key.length() + 1);
            if (key.equals("limit")) limit = Long.parseLong(value);
            else if (key.equals("type")) found = found.filter(e -> e.type.id.equals(value));
            else { form(key.equals("tag")); found = found.filter(e -> e.m_19880_().contains(value)); }
        }
        return found.limit(limit).toList();
    }
    private static Vec3 pos(String[] a, int i, Vec3 at) { return new Vec3(coord(a[i], at.x), coord(a[i + 1], at.f_82480_), coord(a[i + 2], at.z)); }
    /**
     * Plain numbers are used as given, so 10 stays 10.0 where Minecraft's tp and summon centre
     * whole x and z to 10.5; ~2 from 10.5 gives 12.5, and ^ coordinates fail to parse.
     */
    private static double coord(String text, double base) { return text.startsWith("~") ? base + (text.length() > 1 ? Double.parseDouble(text.substring(1)) : 0) : Double.parseDouble(text); }
    private static String rest(String[] a, int from) { return String.join(" ", Arrays.copyOfRange(a, from, a.length)); }
    private static void form(boolean known) { if (!known) throw new IllegalArgumentException("the stand-in does not run this form"); }
}
