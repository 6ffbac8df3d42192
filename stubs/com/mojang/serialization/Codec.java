// Stand-in for DataFixerUpper's Codec. Saving player data is the game's, and is not rebuilt.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {
    };
    Codec<Long> LONG = new Codec<>() {
    };
    Codec<Boolean> BOOL = new Codec<>() {
    };
}
