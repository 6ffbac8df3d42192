/*
 * Builds the mod's common config spec once in a static block, so SPEC and GENERAL come from the
 * same builder pass. SPEC is what gets registered and saved, and GENERAL holds the typed handles
 * that other code reads with get(). All four options sit under the general section.
 */
package com.example.shieldhider;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class ShieldConfig {

    public static final ModConfigSpec SPEC;
    public static final General GENERAL;

    static {
        final Pair<General, ModConfigSpec> specPair = new ModConfigSpec.Builder().configure(General::new);
        SPEC = specPair.getRight();
        GENERAL = specPair.getLeft();
    }

    public static class General {
        public final ModConfigSpec.DoubleValue returnDelay;
        public final ModConfigSpec.DoubleValue misTriggerThreshold;
        public final ModConfigSpec.BooleanValue preventWhileEating;

        public final ModConfigSpec.BooleanValue showInInventory;

        public General(ModConfigSpec.Builder builder) {
            builder.comment("盾牌隐藏器配置").push("general");

            returnDelay = builder
                    .comment("盾牌回收延迟（秒）", "当玩家停止格挡后，盾牌在副手停留多久后自动隐藏。")
                    .defineInRange("returnDelay", 1.5, 0.0, 60.0);

            // Default and minimum are both 0 seconds, so by default every block at once counts as
            // a long press; values up to 5 seconds are accepted.
            misTriggerThreshold = builder
                    .comment("误触判断阈值（秒）", "如果玩家格挡的时间短于此数值，视为误触/短按，立即回收盾牌。")
                    .defineInRange("misTriggerThreshold", 0, 0, 5.0);

            preventWhileEating = builder
                    .comment("进食/饮用时禁用盾牌", "如果主手物品可食用或可饮用，右键时不会触发盾牌。")
                    .define("preventWhileEating", true);

            showInInventory = builder
                    .comment("打开背包时是否显示盾牌", "如果启用，当打开背包界面时，盾牌会暂时回到副手栏以便操作。")
                    .define("showInInventory", true);

            // Closes the general section pushed above; without it, later definitions would land
            // inside it.
            builder.pop();
        }
    }
}
