package de.zenmelio.thelenore;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class QaHarnessTest {
    /** Runs the client start in its own process with the property and arguments; it must exit 0. */
    private static List<String> start(String property, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
                "-D" + property, "net.minecraft.client.main.Main", "--gameDir", Files.createTempDirectory("game").toString()));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        List<String> lines = new String(process.getInputStream().readAllBytes()).lines().toList();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue(), String.join("\n", lines));
        return lines;
    }
    /** Each expected text starts a line that comes after the line of the one before it. */
    private static void assertInOrder(List<String> lines, String... expected) {
        int at = -1;
        for (String e : expected) {
            int from = at + 1;
            at = -1;
            for (int i = from; i < lines.size() && at < 0; i++) if (lines.get(i).startsWith(e)) at = i;
            assertTrue(at >= 0, "missing in order: " + e + "\n" + String.join("\n", lines));
        }
    }

    @Test void audioHarnessFollowsItsSchedules() throws Exception {
        assertInOrder(start("thelenore.audioQa=baseline"), "COMMAND /gamemode spectator", "COMMAND /gamerule doDaylightCycle false",
                "COMMAND /gamerule doMobSpawning false", "COMMAND /time set noon", "COMMAND /fill -10 79 -10 10 79 10 minecraft:stone",
                "COMMAND /tp @s 0.5 80 -6.5 0 1", "COMMAND /kill @e[type=thelenore:lenore]", "COMMAND /summon thelenore:lenore 0.5 80 0.5",
                "AUDIO_QA_SPAWN", "AUDIO_QA_TICK 100 ", "AUDIO_QA_ENGINE_RELOAD", "AUDIO_QA_TICK 200 ", "AUDIO_QA_TICK 400 ", "AUDIO_QA_COMPLETE");
        assertInOrder(start("thelenore.audioQa=single"), "AUDIO_QA_SPAWN", "AUDIO_QA_DEATH", "COMMAND /time set 13000", "AUDIO_QA_WAIT_NATURAL",
                "AUDIO_QA_FAIL no natural spawn", "AUDIO_QA_EGG_PREPARE", "AUDIO_QA_EGG_USE PASS", "AUDIO_QA_PROXIMITY_TRIGGER",
                "AUDIO_QA_AFTER_TRANSFORM activeCries=0", "AUDIO_QA_COMPLETE integrated=true");
    }

    @Test void visualHarnessTakesItsScreenshotsAndCompletes() throws Exception {
        List<String> lines = start("thelenore.qaServer=127.0.0.1:25565");
        assertInOrder(lines, "COMMAND /gamemode spectator", "COMMAND /summon thelenore:lenore 0.5 80 0.5", "LENORE_SCREENSHOT Saved screenshot as lenore-crying.png",
                "COMMAND /data merge entity @e[tag=LenoreQA,limit=1]", "LENORE_SCREENSHOT Saved screenshot as lenore-arms.png",
                "LENORE_SCREENSHOT Saved screenshot as lenore-legs.png", "LENORE_SCREENSHOT Saved screenshot as lenore-monster.png",
                "COMMAND /summon thelenore:lenore 0.5 80 10.5 {LenoreState:2,Tags:[\"RunQA\"]}", "LENORE_SCREENSHOT Saved screenshot as lenore-run-370.png",
                "LENORE_SCREENSHOT Saved screenshot as lenore-run-397.png", "LENORE_VISUAL_TEST_COMPLETE");
        assertEquals(14, lines.stream().filter(l -> l.startsWith("LENORE_SCREENSHOT")).count());
        assertEquals(List.of(), start("thelenore.none=true", "--quickPlaySingleplayer", "w", "--ticks", "500"));
    }
}
