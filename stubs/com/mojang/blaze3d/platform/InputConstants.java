// Stand-in for the game's InputConstants: the keyboard codes the mod binds.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_K = 75;
}
