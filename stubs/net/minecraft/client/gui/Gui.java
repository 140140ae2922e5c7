// Stand-in for the game's Gui: the in-game overlay, here its chat and the mods' HUD elements.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.components.ChatComponent;

public class Gui {
    private final ChatComponent chat = new ChatComponent();

    public ChatComponent getChat() { return chat; }

    /** One frame of the HUD: the registered HUD elements draw in order. */
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        HudElementRegistry.extractRenderState(graphics, deltaTracker);
    }
}
