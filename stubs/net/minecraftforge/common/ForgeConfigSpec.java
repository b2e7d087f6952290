// Stand-in for Forge's config spec: typed values with defaults, ranges and validators, read from TOML.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Each value that the file lacks, or holds with a wrong type, out of range or refused, keeps its default. */
    public void load(Path file) {
        Config config = null;
        // A missing file is not created here and refused values are not written back, while Forge
        // corrects the file and saves it.
        if (file != null && Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file)) { config = new TomlParser().parse(in); }
            catch (java.io.IOException e) { throw new IllegalStateException("Cannot read " + file, e); }
        }
        for (ConfigValue<?> v : values) v.load(config == null ? null : config.get(v.path));
    }

    public static class ConfigValue<T> {
        final List<String> path; final T defaultValue; final Predicate<Object> valid; T value;
        ConfigValue(List<String> path, T defaultValue, Predicate<Object> valid) { this.path = path; this.defaultValue = value = defaultValue; this.valid = valid; }
        @SuppressWarnings("unchecked")
        void load(Object raw) { value = raw != null && valid.test(raw) ? (T) raw : defaultValue; }
        public T get() { return value; }
    }
    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> p, boolean d) { super(p, d, o -> o instanceof Boolean); }
    }
    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> p, int d, int min, int max) { super(p, d, o -> o instanceof Integer i && i >= min && i <= max); }
    }
    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> p, double d, double min, double max) { super(p, d, o -> o instanceof Double x && x >= min && x <= max); }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private List<String> path(String name) { List<String> p = new ArrayList<>(section); p.add(name); return p; }
        private <V extends ConfigValue<?>> V add(V v) { values.add(v); return v; }
        /** Comments are not written anywhere by the stand-in. */
        public Builder comment(String... lines) { return this; }
        public Builder push(String name) { section.add(name); return this; }
        public Builder pop() { section.remove(section.size() - 1); return this; }
        public BooleanValue define(String name, boolean def) { return add(new BooleanValue(path(name), def)); }
        public IntValue defineInRange(String name, int def, int min, int max) { return add(new IntValue(path(name), def, min, max)); }
        public DoubleValue defineInRange(String name, double def, double min, double max) { return add(new DoubleValue(path(name), def, min, max)); }
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> def, Predicate<Object> element) {
            // A list with one bad element falls back whole to its default here, while Forge's
            // correction drops just the bad elements.
            return add(new ConfigValue<>(path(name), def, o -> o instanceof List<?> l && l.stream().allMatch(element)));
        }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }
}
