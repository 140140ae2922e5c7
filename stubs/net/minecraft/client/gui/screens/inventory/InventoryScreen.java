// Stand-in for the game's InventoryScreen: the player's own inventory page with its effect column, and the entity preview helper.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen extends Screen {
    private final EffectsInInventory effects = new EffectsInInventory();

    public InventoryScreen() { super(Component.translatable("container.crafting")); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        effects.extractRenderState(graphics, mouseX, mouseY);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /** Draws a living entity in a GUI box: its renderer extracts and submits it (nothing is drawn here). */
    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x1, int y1, int x2, int y2, int scale,
                                                            float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        Minecraft.getInstance().getEntityRenderDispatcher().submit(entity, 1.0f, new PoseStack(), new SubmitNodeCollector());
    }
}
