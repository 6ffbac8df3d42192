/*
 * Carries one boolean, whether the client's inventory screen is open, from client to server. TYPE
 * names the channel under the mod id, and CODEC writes and reads that boolean as the packet's only
 * field, rebuilding the record through its constructor.
 */
package com.example.shieldhider;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record InventoryStatePayload(boolean open) implements CustomPacketPayload {

    public static final Type<InventoryStatePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(ShieldHiderMod.MODID, "inventory_state"));

    public static final StreamCodec<ByteBuf, InventoryStatePayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL,
            InventoryStatePayload::open,
            InventoryStatePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
