// Stand-in for NeoForge's PlayerInteractEvent: a right-click with the main hand.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public abstract class PlayerInteractEvent extends Event {
    private final Player player;

    protected PlayerInteractEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    /**
     * The item always comes from the main hand here, while NeoForge returns the item in the hand
     * the event names.
     */
    public ItemStack getItemStack() {
        return player.getMainHandItem();
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player) {
            super(player);
        }
    }

    public static class RightClickEmpty extends PlayerInteractEvent {
        public RightClickEmpty(Player player) {
            super(player);
        }
    }
}
