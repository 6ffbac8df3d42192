// Stand-in for Cloth Config's config screen, listed as text, and its Save button.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ConfigScreen extends Screen {
    private final ConfigBuilder builder;

    ConfigScreen(ConfigBuilder builder) {
        this.builder = builder;
    }

    public List<ConfigEntry<?>> entries() {
        return builder.categories.values().stream().flatMap(category -> category.entries.stream()).toList();
    }

    // Refused while a number lies outside its range; else each entry is saved, then the file.
    public String save() {
        for (ConfigEntry<?> entry : entries()) {
            if (entry.value instanceof Double number && (number < entry.min || number > entry.max)) {
                return "not saved: " + entry.label + " must lie in " + entry.min + ".." + entry.max;
            }
        }
        entries().forEach(ConfigEntry::save);
        builder.savingRunnable.run();
        Minecraft.getInstance().screen = builder.parent;
        return "saved";
    }

    @Override
    public String toString() {
        String text = builder.title + " " + builder.categories.keySet();
        List<ConfigEntry<?>> entries = entries();
        for (int i = 0; i < entries.size(); i++) {
            ConfigEntry<?> entry = entries.get(i);
            text += "\n" + (i + 1) + ". " + entry.label + " = " + entry.value + " (" + entry.tooltip + ")";
        }
        return text;
    }
}
