// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.TagKey;

public record ItemStack(Item getItem) {
    public static final ItemStack EMPTY = new ItemStack(null);
    public static final Codec<ItemStack> OPTIONAL_CODEC = new Codec<>() {
    };

    public boolean isEmpty() {
        return getItem == null;
    }

    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && getItem.tags.contains(tag);
    }

    public boolean has(DataComponentType<?> type) {
        return type == DataComponents.FOOD && !isEmpty() && getItem.food;
    }

    public UseAnim getUseAnimation() {
        return isEmpty() ? UseAnim.NONE : getItem.useAnimation;
    }

    public ItemStack copy() {
        return new ItemStack(getItem);
    }

    /**
     * Compares only the item object; Minecraft also compares count and components.
     */
    public static boolean matches(ItemStack a, ItemStack b) {
        return a.equals(b);
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : getItem.name;
    }
}
