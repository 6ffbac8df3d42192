// Stand-in for Cloth Config's field builders and the entries they build.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class ConfigEntry<T> {
    final Component label;
    T value;
    Component tooltip;
    double min;
    double max;
    private Consumer<T> saveConsumer;

    ConfigEntry(Component label, T value) {
        this.label = label;
        this.value = value;
    }

    /**
     * Ignores the default, unlike Cloth Config, which keeps it for the field's reset button.
     */
    public ConfigEntry<T> setDefaultValue(T defaultValue) {
        return this;
    }

    public ConfigEntry<T> setMin(double min) {
        this.min = min;
        return this;
    }

    public ConfigEntry<T> setMax(double max) {
        this.max = max;
        return this;
    }

    public ConfigEntry<T> setTooltip(Component tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public ConfigEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public ConfigEntry<T> build() {
        return this;
    }

    // What the player types into the field.
    @SuppressWarnings("unchecked")
    public void setText(String text) {
        value = (T) (value instanceof Double ? Double.valueOf(text) : Boolean.valueOf(text));
    }

    void save() {
        saveConsumer.accept(value);
    }
}
