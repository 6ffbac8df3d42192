/*
 * Hides a shield from the offhand on the server, keeps it in a per-player attachment, and brings
 * it back when the player right-clicks. A right-click restores the shield and starts a countdown
 * unless the main hand holds food or a drink and that option is on. Each server tick then counts
 * down, keeps the shield shown while blocking, and stores it away once the countdown ends, unless
 * the inventory screen is keeping it. A block released before misTriggerThreshold ends the
 * countdown at once. If another item takes the offhand while a shield is hidden, the hidden one
 * returns to the inventory or is dropped.
 */
package com.jaltarex.example.event;

import com.example.shieldhider.ShieldConfig;
import com.example.shieldhider.ShieldHiderMod;
import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.UseAnim;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@EventBusSubscriber
public class ShieldEventHandler {

    /**
     * All six attachment types below are created through this register, which ShieldHiderMod
     * attaches to the mod event bus.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, ShieldHiderMod.MODID);

    /**
     * The shield taken out of the offhand. EMPTY means nothing is hidden. OPTIONAL_CODEC lets the
     * empty stack be saved. copyOnDeath keeps it through death, as no inventory holds it to drop.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<ItemStack>> HIDDEN_SHIELD =
            ATTACHMENT_TYPES.register("hidden_shield", () -> AttachmentType.builder(() -> ItemStack.EMPTY)
                    .serialize(ItemStack.OPTIONAL_CODEC)
                    .copyOnDeath()
                    .build());

    /**
     * Ticks left before a shown shield is hidden again. It is refreshed from returnDelay on each
     * right-click and each blocking tick, and counted down otherwise.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> VISIBILITY_TIMER =
            ATTACHMENT_TYPES.register("visibility_timer", () -> AttachmentType.builder(() -> 0)
                    .serialize(Codec.INT)
                    .build());

    /**
     * Game time of the last right-click that found the offhand empty; the short-press checks
     * measure from it.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Long>> LAST_SHOW_TIME =
            ATTACHMENT_TYPES.register("last_show_time", () -> AttachmentType.builder(() -> 0L)
                    .serialize(Codec.LONG)
                    .build());

    /**
     * True once a block has lasted at least the threshold, which stops a later release from ending
     * the countdown early. It is reset when the shield is hidden or re-triggered.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> IS_LONG_PRESS_CONFIRMED =
            ATTACHMENT_TYPES.register("is_long_press", () -> AttachmentType.builder(() -> false)
                    .serialize(Codec.BOOL)
                    .build());

    /**
     * Set once the player blocks after a trigger, so the short-press check waits for a release.
     * Cleared on each new trigger.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> HAS_BLOCKED =
            ATTACHMENT_TYPES.register("has_blocked", () -> AttachmentType.builder(() -> false)
                    .serialize(Codec.BOOL)
                    .build());

    // 背包状态 Attachment
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> IS_INVENTORY_OPEN =
            ATTACHMENT_TYPES.register("is_inventory_open", () -> AttachmentType.builder(() -> false)
                    .serialize(Codec.BOOL)
                    .build());

    /**
     * Shields are recognised by this common tag or by being a ShieldItem, though only a ShieldItem
     * in use counts as blocking.
     */
    public static final TagKey<Item> SHIELD_TAG = ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "shields"));

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity().level().isClientSide) return;

        Player player = event.getEntity();
        ItemStack hiddenShield = player.getData(HIDDEN_SHIELD.get());
        ItemStack offhandItem = player.getItemInHand(InteractionHand.OFF_HAND);

        int timer = player.getData(VISIBILITY_TIMER.get());
        long lastShowTime = player.getData(LAST_SHOW_TIME.get());
        boolean isLongPressConfirmed = player.getData(IS_LONG_PRESS_CONFIRMED.get());

        boolean hasHiddenShield = !hiddenShield.isEmpty() &&
                (hiddenShield.is(SHIELD_TAG) || hiddenShield.getItem() instanceof ShieldItem);

        boolean isBlocking = player.isUsingItem() && player.getUseItem().getItem() instanceof ShieldItem;
        boolean isContainerOpen = player.containerMenu != player.inventoryMenu;

        // 判断是否处于背包界面
        boolean isInventoryOpen = player.getData(IS_INVENTORY_OPEN.get());
        boolean enableShowInInventory = ShieldConfig.GENERAL.showInInventory.get();

        // 1. 计时器逻辑
        if (isBlocking) {
            // Example: a threshold of 0.5 s is 10 ticks. Blocking 12 ticks after the right-click
            // confirms a long press, while a release at 6 ticks ends the countdown below.
            long durationTicks = player.level().getGameTime() - lastShowTime;
            double thresholdTicks = ShieldConfig.GENERAL.misTriggerThreshold.get() * 20.0;
            player.setData(HAS_BLOCKED.get(), true);
            if (durationTicks >= thresholdTicks) {
                player.setData(IS_LONG_PRESS_CONFIRMED.get(), true);
            }
            // The countdown is held at the full delay while blocking, so it only starts running
            // down after release.
            int delayTicks = (int) (ShieldConfig.GENERAL.returnDelay.get() * 20);
            player.setData(VISIBILITY_TIMER.get(), delayTicks);
        } else {
            // Only a press that actually blocked, was released, and never reached the threshold
            // counts as a mis-trigger; a right-click without blocking just runs the normal
            // countdown.
            if (timer > 0 && !isLongPressConfirmed && player.getData(HAS_BLOCKED.get())) {
                long timeSinceTrigger = player.level().getGameTime() - lastShowTime;
                double thresholdTicks = ShieldConfig.GENERAL.misTriggerThreshold.get() * 20.0;
                if (timeSinceTrigger < thresholdTicks) {
                    timer = 0;
                    player.setData(VISIBILITY_TIMER.get(), 0);
                }
            }
            if (timer > 0) {
                timer--;
                player.setData(VISIBILITY_TIMER.get(), timer);
            }
        }

        // 2. 冲突优先
        if (hasHiddenShield && !offhandItem.isEmpty() && !ItemStack.matches(hiddenShield, offhandItem)) {
            // A different item now fills the offhand, so the hidden shield goes back to the
            // inventory, or is dropped when that is full. The record is then cleared instead of
            // overwriting the offhand.
            if (!player.getInventory().add(hiddenShield)) {
                player.drop(hiddenShield, true);
            }
            player.setData(HIDDEN_SHIELD.get(), ItemStack.EMPTY);
            hasHiddenShield = false;
        }

        // 3. 显示逻辑：格挡或计时器未结束 -> 显示
        if (hasHiddenShield && (isBlocking || timer > 0) && offhandItem.isEmpty()) {
            // Shown only into an empty offhand; putting a copy in the hand and clearing the record
            // keeps a single shield.
            player.setItemInHand(InteractionHand.OFF_HAND, hiddenShield.copy());
            player.setData(HIDDEN_SHIELD.get(), ItemStack.EMPTY);
        }

        // 4. 隐藏逻辑
        offhandItem = player.getItemInHand(InteractionHand.OFF_HAND);

        // 在背包界面（且功能开启）时，不要隐藏副手的盾牌
        boolean shouldKeepForInv = isInventoryOpen && enableShowInInventory;

        // The shield is hidden only when the player is not blocking, the countdown is over, the
        // offhand holds a shield, the inventory is not keeping it, and nothing is already hidden
        // that this would overwrite.
        if (!isBlocking && timer <= 0 && !offhandItem.isEmpty() &&
                (offhandItem.is(SHIELD_TAG) || offhandItem.getItem() instanceof ShieldItem) &&
                !shouldKeepForInv &&
                player.getData(HIDDEN_SHIELD.get()).isEmpty()) {

            player.setData(HIDDEN_SHIELD.get(), offhandItem.copy());
            player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
            player.setData(IS_LONG_PRESS_CONFIRMED.get(), false);
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack mainHandItem = event.getItemStack();

        if (shouldPreventShield(player, mainHandItem)) return;
        restoreShieldForUse(player);
    }

    @SubscribeEvent
    public static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        Player player = event.getEntity();
        if (shouldPreventShield(player, player.getMainHandItem())) return;
        restoreShieldForUse(player);
    }

    /**
     * Example: with preventWhileEating on, a stack with a food component or a drink use animation
     * returns true for both click events; with it off, nothing is prevented.
     */
    private static boolean shouldPreventShield(Player player, ItemStack mainHandStack) {
        if (ShieldConfig.GENERAL.preventWhileEating.get()) {
            if (mainHandStack.has(DataComponents.FOOD)) return true;
            if (mainHandStack.getUseAnimation() == UseAnim.DRINK) return true;
        }
        return false;
    }

    private static void restoreShieldForUse(Player player) {
        // Returns on the client side, so only the server changes items and data.
        if (player.level().isClientSide) return;

        ItemStack hiddenShield = player.getData(HIDDEN_SHIELD.get());
        ItemStack currentOffhand = player.getItemInHand(InteractionHand.OFF_HAND);

        int delayTicks = (int) (ShieldConfig.GENERAL.returnDelay.get() * 20);
        // The countdown restarts on every right-click, even when the shield is already showing.
        player.setData(VISIBILITY_TIMER.get(), delayTicks);

        // A fresh trigger is recorded only when the offhand is empty, so clicks while the shield
        // is out keep the original start time and press state.
        if (currentOffhand.isEmpty()) {
            player.setData(LAST_SHOW_TIME.get(), player.level().getGameTime());
            player.setData(IS_LONG_PRESS_CONFIRMED.get(), false);
            player.setData(HAS_BLOCKED.get(), false);
        }

        if (!hiddenShield.isEmpty() && currentOffhand.isEmpty()) {
            player.setItemInHand(InteractionHand.OFF_HAND, hiddenShield.copy());
            player.setData(HIDDEN_SHIELD.get(), ItemStack.EMPTY);
        }
    }
}
