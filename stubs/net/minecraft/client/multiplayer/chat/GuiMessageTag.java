// Stand-in for the game's GuiMessageTag: the indicator bar a chat line may carry (system, not secure; never drawn).
package net.minecraft.client.multiplayer.chat;

public final class GuiMessageTag {
    public static GuiMessageTag system() { return new GuiMessageTag(); }

    public static GuiMessageTag chatNotSecure() { return new GuiMessageTag(); }
}
