// Stand-in for the game's DeathScreen: shown when the player dies, with a respawn button and a title-screen button.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    private final Component causeOfDeath;
    private final List<Button> exitButtons = new ArrayList<>();
    private final LocalPlayer player;

    public DeathScreen(Component causeOfDeath, boolean hardcore, LocalPlayer player) {
        super(Component.translatable(hardcore ? "deathScreen.title.hardcore" : "deathScreen.title"));
        this.causeOfDeath = causeOfDeath;
        this.player = player;
    }

    @Override
    protected void init() {
        exitButtons.clear();
        // These buttons work at once, whereas the game's death screen keeps both buttons inactive
        // for its first 20 ticks.
        exitButtons.add(addRenderableWidget(Button.builder(Component.translatable("deathScreen.respawn"), button -> player.respawn())
                .bounds(width / 2 - 100, height / 4 + 72, 200, 20).build()));
        // This button does nothing in this stub, whereas the game's leaves the world for the title
        // screen.
        exitButtons.add(addRenderableWidget(Button.builder(Component.translatable("deathScreen.titleScreen"), button -> {})
                .bounds(width / 2 - 100, height / 4 + 96, 200, 20).build()));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(font, title, width / 2, 30, -1);
        if (causeOfDeath != null) graphics.centeredText(font, causeOfDeath, width / 2, 85, -1);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override public boolean shouldCloseOnEsc() { return false; }
}
