// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Item {
    final String name;
    final boolean food;
    final UseAnim useAnimation;
    final Set<TagKey<Item>> tags;

    /**
     * Takes traits directly, unlike Minecraft's Item.Properties.
     */
    @SafeVarargs
    public Item(String name, boolean food, UseAnim useAnimation, TagKey<Item>... tags) {
        this.name = name;
        this.food = food;
        this.useAnimation = useAnimation;
        this.tags = Set.of(tags);
    }
}
