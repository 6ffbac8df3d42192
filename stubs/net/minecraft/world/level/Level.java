// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

public class Level {
    public final boolean isClientSide;
    /**
     * A plain field set directly, unlike Minecraft, which reads the time from the level's data.
     */
    public long gameTime;

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public long getGameTime() {
        return gameTime;
    }
}
