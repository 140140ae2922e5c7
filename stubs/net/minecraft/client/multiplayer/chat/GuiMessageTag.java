// Stand-in for the game's GuiMessageTag: the indicator bar a chat line may carry (system, not secure...).
package net.minecraft.client.multiplayer.chat;

public record GuiMessageTag(int indicatorColor, String text) {
    public static GuiMessageTag system() { return new GuiMessageTag(0x999999, "Mensaje del sistema"); }

    public static GuiMessageTag chatNotSecure() { return new GuiMessageTag(0xD0D0D0, "Mensaje no verificado"); }
}
