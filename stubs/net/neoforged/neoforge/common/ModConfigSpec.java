// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec {
    private final ConfigSpec checks = new ConfigSpec();
    private final Map<List<String>, String> comments = new LinkedHashMap<>();
    private CommentedFileConfig config;

    // Reads the file, puts each missing or invalid value back to its default, and saves it.
    public void load(Path file) {
        file.getParent().toFile().mkdirs();
        config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        config.load();
        comments.forEach((path, comment) -> {
            config.set(path, checks.correct(path, config.get(path)));
            config.setComment(path, comment);
        });
        save();
    }

    public void save() {
        config.save();
    }

    public static class ConfigValue<T> {
        final ModConfigSpec spec;
        final List<String> path;

        ConfigValue(ModConfigSpec spec, List<String> path) {
            this.spec = spec;
            this.path = path;
        }

        /**
         * Reads the loaded config on every call; NeoForge caches the value until the config
         * reloads.
         */
        public T get() {
            return spec.config.get(path);
        }

        public void set(T value) {
            spec.config.set(path, value);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ModConfigSpec spec, List<String> path) {
            super(spec, path);
        }

        @Override
        public Double get() {
            return spec.config.<Number>get(path).doubleValue();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ModConfigSpec spec, List<String> path) {
            super(spec, path);
        }
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String section) {
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            List<String> valuePath = path(name);
            spec.checks.defineInRange(valuePath, defaultValue, min, max);
            return new DoubleValue(spec, valuePath);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            List<String> valuePath = path(name);
            spec.checks.define(valuePath, defaultValue);
            return new BooleanValue(spec, valuePath);
        }

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            return Pair.of(consumer.apply(this), spec);
        }

        private List<String> path(String name) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            spec.comments.put(valuePath, comment);
            comment = null;
            return valuePath;
        }
    }
}
