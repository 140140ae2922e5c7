/*
 * Makes Waypoint.getLocalizedName return an empty string when the stored name is exactly the key
 * gui.xaero_default; any other name goes through the original method.
 */
package quamelor.cepa100.client.mixin.xaero;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xaero.common.minimap.waypoints.Waypoint;

/** Si el waypoint tiene el nombre por defecto (gui.xaero_default), su nombre localizado queda vacío. */
@Mixin(Waypoint.class)
public class SinNombreDefectoWaypointMixin {

    @Shadow
    private String name;

    @Inject(method = "getLocalizedName", at = @At("HEAD"), cancellable = true)
    private void extremo3$sinNombreDefecto(CallbackInfoReturnable<String> cir) {
        // Compares the raw key, not translated text; with the constant first, a null name falls
        // through.
        if ("gui.xaero_default".equals(name)) cir.setReturnValue("");
    }
}
