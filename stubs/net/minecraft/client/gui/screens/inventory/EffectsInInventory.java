// Stand-in for the game's EffectsInInventory: the column of active effects beside an inventory screen.
package net.minecraft.client.gui.screens.inventory;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;

public class EffectsInInventory {
    private final Minecraft minecraft = Minecraft.getInstance();

    /** One line per active effect: its translated name. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        LocalPlayer player = minecraft.player;
        if (player == null) return;
        Collection<MobEffectInstance> effects = player.getActiveEffects();
        int y = 8;
        for (MobEffectInstance effect : effects) {
            Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value());
            // Only the name is drawn; the game also draws each effect's icon, background and
            // remaining time.
            graphics.text(minecraft.font, Component.translatable("effect." + id.getNamespace() + "." + id.getPath()), 4, y, -1, true);
            y += 33;
        }
    }
}
