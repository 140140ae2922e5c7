// Stand-in for the game's ChatComponent: the chat lines shown, each with its optional tag.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

public class ChatComponent {
    private final List<Line> lines = new ArrayList<>();

    public void addMessage(Component message, MessageSignature signature, GuiMessageTag tag) {
        lines.add(new Line(message, tag));
    }

    public List<Line> lines() { return lines; }

    public record Line(Component content, GuiMessageTag tag) {}
}
