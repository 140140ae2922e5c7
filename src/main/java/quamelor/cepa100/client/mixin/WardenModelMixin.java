/*
 * Adds eight cubes to the warden head. After createBodyLayer returns, the mesh is reached through
 * LayerDefinitionAccessor, the path bone, body, head is walked, and each cube is attached as a
 * head child with a zero pose. The cubes therefore follow every head animation, and their box
 * coordinates are read directly in head space.
 */
package quamelor.cepa100.client.mixin;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.model.monster.warden.WardenModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * El warden crece con una corona de CUBOS sobre la cabeza.
 * {@code createBodyLayer} arma el bone/body/head y devuelve el
 * {@link LayerDefinition}; el mixin le pega los cubos como hijos del
 * {@code head}.
 */
@Mixin(WardenModel.class)
public class WardenModelMixin {

    @Inject(method = "createBodyLayer", at = @At("RETURN"))
    private static void extremo3$anadirCubosCabeza(CallbackInfoReturnable<LayerDefinition> cir) {
        // The cast through Object is needed because the compiler does not see that LayerDefinition
        // implements the accessor interface; Mixin adds it at runtime. The child names must match
        // the existing hierarchy.
        PartDefinition cabeza = ((LayerDefinitionAccessor) (Object) cir.getReturnValue())
                .getMesh().getRoot().getChild("bone").getChild("body").getChild("head");

        // addOrReplaceChild swaps out a child of the same name instead of stacking a copy. Cubes
        // come in nested pairs: cube 1 spans x -6..0, y -21..-15, z -3..3, and cube 2 spans x
        // -7..1, y -22..-14, z -4..4, one unit larger on every side.
        cabeza.addOrReplaceChild("cabeza_cubo_1",
                CubeListBuilder.create().texOffs(104, 55).addBox(-6.0F, -21.0F, -3.0F, 6.0F, 6.0F, 6.0F),
                PartPose.ZERO);
        cabeza.addOrReplaceChild("cabeza_cubo_2",
                CubeListBuilder.create().texOffs(102, 112).addBox(-7.0F, -22.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                PartPose.ZERO);
        // Here the larger box comes first: cube 3 spans x 7..11, y -15..-11, z -4..1 and holds
        // cube 4, which spans x 8..10, y -14..-12, z -3..0.
        cabeza.addOrReplaceChild("cabeza_cubo_3",
                CubeListBuilder.create().texOffs(109, 115).addBox(7.0F, -15.0F, -4.0F, 4.0F, 4.0F, 5.0F),
                PartPose.ZERO);
        cabeza.addOrReplaceChild("cabeza_cubo_4",
                CubeListBuilder.create().texOffs(111, 58).addBox(8.0F, -14.0F, -3.0F, 2.0F, 2.0F, 3.0F),
                PartPose.ZERO);
        // Cube 6 (x -12..-6) wraps cube 5 (x -11..-7), one unit larger on each side.
        cabeza.addOrReplaceChild("cabeza_cubo_5",
                CubeListBuilder.create().texOffs(108, 57).addBox(-11.0F, -16.0F, -3.0F, 4.0F, 4.0F, 4.0F),
                PartPose.ZERO);
        cabeza.addOrReplaceChild("cabeza_cubo_6",
                CubeListBuilder.create().texOffs(106, 114).addBox(-12.0F, -17.0F, -4.0F, 6.0F, 6.0F, 6.0F),
                PartPose.ZERO);
        // Same texture offsets as cubes 5 and 6, mirrored to the other side: cube 8 (x 2..8) wraps
        // cube 7 (x 3..7).
        cabeza.addOrReplaceChild("cabeza_cubo_7",
                CubeListBuilder.create().texOffs(108, 57).addBox(3.0F, -18.0F, -3.0F, 4.0F, 4.0F, 4.0F),
                PartPose.ZERO);
        cabeza.addOrReplaceChild("cabeza_cubo_8",
                CubeListBuilder.create().texOffs(106, 114).addBox(2.0F, -19.0F, -4.0F, 6.0F, 6.0F, 6.0F),
                PartPose.ZERO);
    }
}
