// Stand-in for NeoForge's PacketDistributor. In this single-player game the server's player is ours.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        PayloadRegistrar.TO_SERVER.get(payload.type()).accept(payload, () -> Minecraft.getInstance().player);
        for (CustomPacketPayload other : payloads) sendToServer(other);
    }
}
