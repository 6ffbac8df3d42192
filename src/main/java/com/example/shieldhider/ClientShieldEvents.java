/*
 * Watches the client every tick for the player's own inventory or creative inventory screen. It
 * tells the server only when that open state flips, keeping the last sent state in a static flag.
 */
package com.example.shieldhider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = ShieldHiderMod.MODID, value = Dist.CLIENT)
public class ClientShieldEvents {
    private static boolean wasInventoryOpen = false;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Before a player exists nothing is checked, so the flag keeps its last value until one
        // does.
        if (mc.player == null) return;

        boolean isInventoryOpen = mc.screen instanceof InventoryScreen
                || mc.screen instanceof CreativeModeInventoryScreen;

        if (isInventoryOpen != wasInventoryOpen) {
            wasInventoryOpen = isInventoryOpen;
            PacketDistributor.sendToServer(new InventoryStatePayload(isInventoryOpen));
        }
    }
}
