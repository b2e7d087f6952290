/*
 * Launches the client's main class in child Java processes, with system properties switching on
 * the audio or visual QA harness. It captures their combined output and checks that marker lines
 * appear in a given order. The audio runs cover a baseline, a single-player sequence and a long
 * run with diagnostics. The visual runs check commands, screenshots and the running Lenore's gait
 * lines, then two runs without steering or QA.
 */
package de.zenmelio.thelenore;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class QaHarnessTest {
    /** Runs the client start in its own process with the space-separated properties and the arguments; it must exit 0. */
    private static List<String> start(String properties, String... args) throws Exception {
        // Reuses this JVM's java binary and classpath so the child sees the same classes.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path")));
        for (String property : properties.split(" ")) command.add("-D" + property);
        command.addAll(List.of("net.minecraft.client.main.Main", "--gameDir", Files.createTempDirectory("game").toString()));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Reading all output before waiting keeps the child from blocking on a full pipe; the read
        // ends once the child closes its output.
        List<String> lines = new String(process.getInputStream().readAllBytes()).lines().toList();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue(), String.join("\n", lines));
        return lines;
    }
    /** Each expected text (* stands for any text) starts a line that comes after the line of the one before it. */
    private static void assertInOrder(List<String> lines, String... expected) {
        int at = -1;
        for (String e : expected) {
            // Splitting with limit -1 keeps empty end pieces; each piece is quoted and joined with
            // .*, so "AUDIO_PLAY t=* sound=x" matches any tick value. lookingAt anchors only at
            // the line start, so anything may follow.
            Pattern pattern = Pattern.compile(Arrays.stream(e.split("\\*", -1)).map(Pattern::quote).collect(Collectors.joining(".*")));
            int from = at + 1;
            at = -1;
            // Each search resumes just after the previous match, so one line cannot satisfy two
            // texts.
            for (int i = from; i < lines.size() && at < 0; i++) if (pattern.matcher(lines.get(i)).lookingAt()) at = i;
            assertTrue(at >= 0, "missing in order: " + e + "\n" + String.join("\n", lines));
        }
    }

    @Test void audioHarnessHearsTheLenoreItsCommandsSetUp() throws Exception {
        assertInOrder(start("thelenore.audioQa=baseline"), "COMMAND /summon thelenore:lenore 0.5 80 0.5", "AUDIO_QA_SPAWN", "AUDIO_PLAY t=* sound=thelenore:cry loop=true",
                "AUDIO_QA_TICK 100 * activeCries=1", "AUDIO_QA_ENGINE_RELOAD", "AUDIO_QA_TICK 400 * activeCries=1", "AUDIO_QA_COMPLETE");
        List<String> single = start("thelenore.audioQa=single");
        // The trailing space after thelenore:transform stops it matching the transform_start line.
        assertInOrder(single, "AUDIO_QA_DEATH", "COMMAND NOT RUN /effect give", "AUDIO_QA_WAIT_NATURAL", "AUDIO_QA_NATURAL distance=", "AUDIO_QA_EGG_USE SUCCESS",
                "AUDIO_QA_PROXIMITY_TRIGGER", "AUDIO_PLAY t=* sound=thelenore:transform ", "AUDIO_PLAY t=* sound=thelenore:transform_start ",
                "AUDIO_PLAY t=* sound=thelenore:scream ", "AUDIO_PLAY t=* sound=thelenore:arm_grow ", "AUDIO_QA_AFTER_TRANSFORM activeCries=0", "AUDIO_QA_COMPLETE integrated=true");
        assertTrue(single.stream().noneMatch(l -> l.startsWith("AUDIO_QA_FAIL")));
        // Out of the cry's tracking range the client drops the Lenore, and takes her up again on return.
        assertInOrder(start("thelenore.audioQa=long thelenore.soundDiagnostics=true"), "AUDIO_QA_TRANSFORM", "AUDIO_PLAY t=* sound=thelenore:scream ",
                "AUDIO_QA_UNLOAD", "AUDIO_STOP entity=* sound=thelenore:cry ", "AUDIO_QA_RETRACK", "AUDIO_JOIN", "AUDIO_QA_COMPLETE");
    }

    @Test void visualHarnessWatchesTheSteeredLenoreRun() throws Exception {
        List<String> lines = start("thelenore.qa=true thelenore.qaServer=127.0.0.1:25565");
        assertInOrder(lines, "COMMAND /gamemode spectator", "COMMAND /summon thelenore:lenore 0.5 80 0.5", "LENORE_SCREENSHOT Saved screenshot as lenore-crying.png",
                "COMMAND /data merge entity @e[tag=LenoreQA,limit=1]", "LENORE_SCREENSHOT Saved screenshot as lenore-arms.png",
                "LENORE_SCREENSHOT Saved screenshot as lenore-monster.png", "COMMAND /summon thelenore:lenore 0.5 80 10.5 {LenoreState:2,Tags:[\"RunQA\"]}",
                "COMMAND /execute at @e[tag=RunQA,limit=1] run tp @s ~6 ~ ~-6 45 1", "LENORE_SCREENSHOT Saved screenshot as lenore-run-397.png", "LENORE_VISUAL_TEST_COMPLETE");
        // The camera follows the running Lenore: every command the harness sends runs.
        assertTrue(lines.stream().noneMatch(l -> l.startsWith("COMMAND NOT RUN")), String.join("\n", lines));
        assertEquals(14, lines.stream().filter(l -> l.startsWith("LENORE_SCREENSHOT")).count());
        // The running Lenore's line is the last of each tick: the killed one still lies dying at ticks 360 and 365.
        Map<String, String> gait = new LinkedHashMap<>();
        // Keyed by the second token, tick=N, so a later line for the same tick replaces the
        // earlier one while LinkedHashMap keeps ticks in first-seen order.
        lines.stream().filter(l -> l.startsWith("QA_GAIT")).forEach(l -> gait.put(l.split(" ")[1], l));
        // The regex cuts the stride= value out of each line, and the 8 values must rise strictly
        // from tick to tick.
        List<Double> strides = gait.values().stream().map(l -> Double.parseDouble(l.replaceAll(".*stride=(\\S+).*", "$1"))).toList();
        assertEquals(8, strides.size());
        for (int i = 1; i < 8; i++) assertTrue(strides.get(i) > strides.get(i - 1), gait.values().toString());
        assertTrue(gait.get("tick=395").endsWith("blend=1.0"));
        // Without thelenore.qa nothing steers her, so she stands.
        List<String> standing = start("thelenore.qaServer=127.0.0.1:25565").stream().filter(l -> l.startsWith("QA_GAIT")).toList();
        assertTrue(!standing.isEmpty() && standing.stream().allMatch(l -> l.endsWith("blend=0.0")));
        // With thelenore.none and a quick-play world run for 500 ticks, the child must exit 0 and
        // print nothing at all.
        assertEquals(List.of(), start("thelenore.none=true", "--quickPlaySingleplayer", "w", "--ticks", "500"));
    }
}
