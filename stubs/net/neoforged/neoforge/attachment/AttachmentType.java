// Stand-in for NeoForge's AttachmentType and its builder.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

public class AttachmentType<T> {
    public final Supplier<T> defaultValue;
    public boolean copyOnDeath;

    private AttachmentType(Supplier<T> defaultValue) {
        this.defaultValue = defaultValue;
    }

    public static <T> AttachmentType<T> builder(Supplier<T> defaultValue) {
        return new AttachmentType<>(defaultValue);
    }

    /**
     * Ignores the codec; NeoForge uses it to save the attachment.
     */
    public AttachmentType<T> serialize(Codec<T> codec) {
        return this;
    }

    public AttachmentType<T> copyOnDeath() {
        copyOnDeath = true;
        return this;
    }

    public AttachmentType<T> build() {
        return this;
    }
}
