// Stand-in for the game's AnimationUtils: shared arm poses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.UndeadRenderState;

public final class AnimationUtils {
    /** Undead hold both arms stretched forward, higher when aggressive. */
    public static void animateZombieArms(ModelPart leftArm, ModelPart rightArm, boolean aggressive, UndeadRenderState state) {
        float raised = aggressive ? -2.0f : -1.4f;
        leftArm.xRot = raised;
        rightArm.xRot = raised;
    }
}
