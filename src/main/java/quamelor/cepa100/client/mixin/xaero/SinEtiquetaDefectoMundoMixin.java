/*
 * Cancels drawing of an in-world waypoint label when its text equals the current translation of
 * gui.xaero_default. The comparison uses translated text, so it follows the active language, and a
 * waypoint that a user named with that same text is hidden too.
 */
package quamelor.cepa100.client.mixin.xaero;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.resources.language.I18n;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xaero.common.minimap.render.MinimapRendererHelper;
import xaero.hud.minimap.waypoint.render.world.WaypointWorldRenderer;

/** En el mundo: si una etiqueta de waypoint es el nombre por defecto traducido (gui.xaero_default), no se dibuja. */
@Mixin(WaypointWorldRenderer.class)
public class SinEtiquetaDefectoMundoMixin {

    @Inject(method = "renderWaypointLabel", at = @At("HEAD"), cancellable = true)
    private void extremo3$sinEtiquetaDefecto(String etiqueta, PoseStack pose, MinimapRendererHelper helper,
                                             Font fuente, int scrEnd, float escala, CallbackInfo ci) {
        // The translation is looked up again on each label call, so a language change applies at
        // once.
        if (I18n.get("gui.xaero_default").equals(etiqueta)) ci.cancel();
    }
}
