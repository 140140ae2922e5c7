package quamelor.cepa100.client.mixin;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.UndeadRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import quamelor.cepa100.client.ClientFlags;

/**
 * Mientras la bandera del cliente esta activa (galeria de modelos), los muertos
 * vivientes no estiran los brazos: se salta la animacion de brazos de zombi.
 */
@Mixin(AnimationUtils.class)
public class AnimationUtilsMixin {

    /**
     * Cancelling at HEAD skips the whole arm pose, so the arms keep whatever rotation they had
     * before this call.
     */
    @Inject(method = "animateZombieArms", at = @At("HEAD"), cancellable = true)
    private static void extremo3$sinBrazosEstiradosEnGaleria(
            ModelPart leftArm, ModelPart rightArm, boolean aggressive, UndeadRenderState state, CallbackInfo ci) {
        // The flag is read on every call, so toggling it takes effect on the next frame without
        // rebuilding models.
        if (ClientFlags.drawingMobPreview) {
            ci.cancel();
        }
    }
}
