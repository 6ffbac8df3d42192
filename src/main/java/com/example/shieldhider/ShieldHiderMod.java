/*
 * Entry point of the mod: registers the player data attachments and the common config, wires the
 * inventory-state packet, and on the client offers a config screen. The packet handler runs on the
 * server thread and records whether the player's inventory is open. With showInInventory on,
 * opening it moves a hidden shield back into an empty offhand, and closing it hides a shield left
 * there again with a fresh countdown. The config screen reads current values from ShieldConfig and
 * writes edits back through the same value handles before saving the spec.
 */
package com.example.shieldhider;

import com.jaltarex.example.event.ShieldEventHandler;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod(ShieldHiderMod.MODID)
public class ShieldHiderMod {
    public static final String MODID = "shieldhider";

    public ShieldHiderMod(IEventBus modEventBus, ModContainer modContainer) {

        // Attachment types have to be registered on the mod bus before any player data is read
        // through HIDDEN_SHIELD or the other holders.
        ShieldEventHandler.ATTACHMENT_TYPES.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.COMMON, ShieldConfig.SPEC);

        modEventBus.addListener(this::registerPayloads);

        if (FMLLoader.getDist().isClient()) {
            // Only registered when running as a client, since the screen builder uses client
            // screen classes.
            modContainer.registerExtensionPoint(IConfigScreenFactory.class, (container, parent) -> createConfigScreen(parent));
        }
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Both sides register this channel under version "1".
        final PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(
                InventoryStatePayload.TYPE,
                InventoryStatePayload.CODEC,
                (payload, context) -> {
                    // The change is queued onto the server thread before it touches the player's
                    // inventory and data, rather than run inside the network callback.
                    context.enqueueWork(() -> handleInventoryState(context.player(), payload.open()));
                }
        );
    }

    private void handleInventoryState(Player player, boolean isOpen) {
        // The flag is stored first and regardless of the config, because the server tick in
        // ShieldEventHandler reads it to decide whether to keep a shield in the offhand.
        player.setData(ShieldEventHandler.IS_INVENTORY_OPEN.get(), isOpen);

        // 处理打开/关闭背包时的临时显示
        boolean enableShowInInventory = ShieldConfig.GENERAL.showInInventory.get();
        if (enableShowInInventory) {
            ItemStack hiddenStack = player.getData(ShieldEventHandler.HIDDEN_SHIELD.get());
            ItemStack currentOffhand = player.getItemInHand(InteractionHand.OFF_HAND);

            if (isOpen) {
                // 【打开背包】如果有隐藏的盾牌，且副手为空，则临时取出
                if (!hiddenStack.isEmpty() && currentOffhand.isEmpty()) {
                    // This runs only when something is hidden and the offhand is free. A copy goes
                    // into the hand and the record is cleared, so the shield is held in one place
                    // only.
                    player.setItemInHand(InteractionHand.OFF_HAND, hiddenStack.copy());
                    player.setData(ShieldEventHandler.HIDDEN_SHIELD.get(), ItemStack.EMPTY);
                }
            } else {
                // 【关闭背包】如果隐藏记录为空，且副手有盾牌，则重新隐藏
                // 使用相同的逻辑 check 盾牌
                if (hiddenStack.isEmpty() && !currentOffhand.isEmpty() &&
                        (currentOffhand.is(ShieldEventHandler.SHIELD_TAG) || currentOffhand.getItem() instanceof ShieldItem)) {

                    // 重新隐藏
                    player.setData(ShieldEventHandler.HIDDEN_SHIELD.get(), currentOffhand.copy());
                    player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);

                    // 启动隐藏倒计时，至少 10 tick
                    int delayTicks = (int) (ShieldConfig.GENERAL.returnDelay.get() * 20);
                    // The shield is hidden here, but because the timer is positive, the next
                    // server tick in ShieldEventHandler puts it back in the empty offhand and
                    // hides it again only once the timer runs out. For example, returnDelay 1.5
                    // gives 30 ticks, while 0.2 gives 4, which is raised to 10.
                    if (delayTicks < 10) delayTicks = 10;
                    player.setData(ShieldEventHandler.VISIBILITY_TIMER.get(), delayTicks);
                }
            }
        }
    }

    private Screen createConfigScreen(Screen parent) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("config.shieldhider.title"));

        // Persists the spec holding the values set by the entries' save consumers below.
        builder.setSavingRunnable(ShieldConfig.SPEC::save);

        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        ConfigCategory general = builder.getOrCreateCategory(Component.translatable("config.shieldhider.category.general"));

        // Each entry repeats the default and range given in ShieldConfig, so a change there must
        // be made here too; the field starts from the current config value.
        general.addEntry(entryBuilder.startDoubleField(
                        Component.translatable("config.shieldhider.option.return_delay"),
                        ShieldConfig.GENERAL.returnDelay.get())
                .setDefaultValue(1.5)
                .setMin(0.0)
                .setMax(60.0)
                .setTooltip(Component.translatable("config.shieldhider.tooltip.return_delay"))
                .setSaveConsumer(ShieldConfig.GENERAL.returnDelay::set)
                .build());

        general.addEntry(entryBuilder.startDoubleField(
                        Component.translatable("config.shieldhider.option.mistrigger_threshold"),
                        ShieldConfig.GENERAL.misTriggerThreshold.get())
                .setDefaultValue(0.0)
                .setMin(0.0)
                .setMax(5.0)
                .setTooltip(Component.translatable("config.shieldhider.tooltip.mistrigger_threshold"))
                .setSaveConsumer(ShieldConfig.GENERAL.misTriggerThreshold::set)
                .build());

        general.addEntry(entryBuilder.startBooleanToggle(
                        Component.translatable("config.shieldhider.option.prevent_eating"),
                        ShieldConfig.GENERAL.preventWhileEating.get())
                .setDefaultValue(true)
                .setTooltip(Component.translatable("config.shieldhider.tooltip.prevent_eating"))
                .setSaveConsumer(ShieldConfig.GENERAL.preventWhileEating::set)
                .build());

        general.addEntry(entryBuilder.startBooleanToggle(
                        Component.translatable("config.shieldhider.option.show_in_inventory"),
                        ShieldConfig.GENERAL.showInInventory.get())
                .setDefaultValue(true)
                .setTooltip(Component.translatable("config.shieldhider.tooltip.show_in_inventory"))
                .setSaveConsumer(ShieldConfig.GENERAL.showInInventory::set)
                .build());

        return builder.build();
    }
}
