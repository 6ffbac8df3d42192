// Stand-in for NeoForge's DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Map<ResourceLocation, T> registry;
    private final String namespace;
    private final Map<ResourceLocation, DeferredHolder<T, ?>> holders = new LinkedHashMap<>();

    private DeferredRegister(Map<ResourceLocation, T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Map<ResourceLocation, T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(supplier);
        holders.put(ResourceLocation.fromNamespaceAndPath(namespace, name), holder);
        return holder;
    }

    /**
     * The bus is ignored: every entry is created and stored at once, while NeoForge waits for the
     * registry event.
     */
    public void register(IEventBus bus) {
        holders.forEach((id, holder) -> registry.put(id, holder.bind()));
    }
}
