// Stand-in for NeoForge's FMLLoader.
package net.neoforged.fml.loading;

import java.nio.file.Path;

import net.neoforged.api.distmarker.Dist;

public class FMLLoader {
    /**
     * Both stay null until assigned here, unlike NeoForge, which fills them while the game starts.
     */
    public static Dist dist;
    public static Path gamePath;

    public static Dist getDist() {
        return dist;
    }

    public static Path getGamePath() {
        return gamePath;
    }
}
