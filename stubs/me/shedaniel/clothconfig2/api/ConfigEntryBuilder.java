// Stand-in for Cloth Config's ConfigEntryBuilder.
package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    /**
     * Returns the entry directly, unlike Cloth Config, which returns a field builder that needs
     * build().
     */
    public ConfigEntry<Double> startDoubleField(Component label, double value) {
        return new ConfigEntry<>(label, value);
    }

    public ConfigEntry<Boolean> startBooleanToggle(Component label, boolean value) {
        return new ConfigEntry<>(label, value);
    }
}
