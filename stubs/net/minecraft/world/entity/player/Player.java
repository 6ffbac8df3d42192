// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Player {
    public final Object inventoryMenu = new Object();
    public Object containerMenu = inventoryMenu;
    public final List<ItemStack> dropped = new ArrayList<>();
    private final Level level;
    private final Inventory inventory = new Inventory();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final Map<AttachmentType<?>, Object> data = new HashMap<>();
    private InteractionHand usedHand;

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public void startUsingItem(InteractionHand hand) {
        usedHand = hand;
    }

    public void stopUsingItem() {
        usedHand = null;
    }

    public boolean isUsingItem() {
        return !getUseItem().isEmpty();
    }

    public ItemStack getUseItem() {
        return usedHand == null ? ItemStack.EMPTY : getItemInHand(usedHand);
    }

    /**
     * Only records the stack; Minecraft spawns it as an item entity.
     */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        if (!stack.isEmpty()) dropped.add(stack);
    }

    // Death drops what the player holds and carries; only attachments copied on death stay.
    public Player respawn() {
        Player next = new Player(level);
        hands.values().forEach(stack -> next.drop(stack, false));
        inventory.items.forEach(stack -> next.drop(stack, false));
        data.forEach((type, value) -> {
            if (type.copyOnDeath) next.data.put(type, value);
        });
        return next;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) data.computeIfAbsent(type, t -> type.defaultValue.get());
    }

    public <T> void setData(AttachmentType<T> type, T value) {
        data.put(type, value);
    }
}
