// Stand-in for Minecraft's game-test server: runs every registered @GameTest method, each in a fresh flat level.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.fml.ModLoader;

public class GameTestServer {
    public static void main(String[] args) {
        int[] result = runTests();
        System.exit(result[1] == 0 ? 0 : 1);
    }

    /** Returns the counts passed and failed, after printing a line per test and the totals. */
    public static int[] runTests() {
        ModLoader.load(Dist.DEDICATED_SERVER);
        ModLoader.loadServerConfig(null);
        RegisterGameTestsEvent event = new RegisterGameTestsEvent();
        ModLoader.modBus.post(event);
        int passed = 0, failed = 0;
        for (Class<?> holder : event.holders)
            for (Method m : holder.getDeclaredMethods()) {
                GameTest test = m.getAnnotation(GameTest.class);
                if (test == null) continue;
                String error = run(m, test);
                System.out.println((error == null ? "PASS " : "FAIL ") + holder.getSimpleName() + "." + m.getName() + (error == null ? "" : ": " + error));
                if (error == null) passed++; else failed++;
            }
        System.out.println(passed + " passed, " + failed + " failed");
        return new int[] { passed, failed };
    }

    private static String run(Method method, GameTest test) {
        // Each test gets a fresh empty level at the origin and only m_177042_ is read from the
        // annotation, while Minecraft builds each test from its structure template.
        ServerLevel level = new ServerLevel(0, new HashMap<>());
        BlockPos origin = new BlockPos(0, 0, 0);
        level.m_7726_().tickets.add(origin);
        GameTestHelper helper = new GameTestHelper(level, origin);
        try {
            method.invoke(null, helper);
            for (int tick = 1; tick <= test.m_177042_() && !helper.succeeded; tick++) {
                level.tick();
                for (GameTestHelper.Step step : java.util.List.copyOf(helper.steps)) if (step.tick() == tick) step.run().run();
            }
            return helper.succeeded ? null : "timed out after " + test.m_177042_() + " ticks";
        } catch (InvocationTargetException e) {
            return String.valueOf(e.getCause());
        } catch (ReflectiveOperationException | RuntimeException | AssertionError e) {
            return String.valueOf(e);
        }
    }
}
