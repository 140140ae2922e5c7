// Stand-in for Fabric API's KeyBindingHelper: adds a mod key mapping to the game's controls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.client.KeyMapping;

public final class KeyBindingHelper {
    public static KeyMapping registerKeyBinding(KeyMapping keyMapping) { return keyMapping; }
}
