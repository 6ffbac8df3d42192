// Stand-in for NeoForge's NeoForgeRegistries.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;

public class NeoForgeRegistries {
    /**
     * A plain map, not a NeoForge registry.
     */
    public static final Map<ResourceLocation, AttachmentType<?>> ATTACHMENT_TYPES = new LinkedHashMap<>();
}
