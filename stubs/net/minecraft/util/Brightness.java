// Stand-in for the game's Brightness: a light level override (there is no lighting, so no levels are kept).
package net.minecraft.util;

public final class Brightness {
    public static final Brightness FULL_BRIGHT = new Brightness();
}
