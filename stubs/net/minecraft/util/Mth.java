// Stand-in for the game's Mth: the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    public static double atan2(double y, double x) { return Math.atan2(y, x); }

    /** The angle moved into [-180, 180). */
    public static float wrapDegrees(float degrees) {
        float d = degrees % 360.0f;
        if (d >= 180.0f) d -= 360.0f;
        if (d < -180.0f) d += 360.0f;
        return d;
    }
}
