package quamelor.cepa100.client.mixin;

import net.minecraft.client.model.animal.cow.CowModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Cuatro crecimientos de AZUFRE en el modelo BASE de la vaca: tres como hijos
 * de <b>body</b> y uno como hijo de <b>head</b>, asi que siguen al cuerpo y a
 * la cabeza al animarse.
 */
@Mixin(CowModel.class)
public class CowModelMixin {

    /**
     * Injected at RETURN so the base mesh already holds body and head; every cow model built from
     * this mesh carries the growths and follows body and head animation.
     */
    @Inject(method = "createBaseCowModel", at = @At("RETURN"))
    private static void extremo3$anadirCrecimientosAzufre(CallbackInfoReturnable<MeshDefinition> cir) {
        // addOrReplaceChild works by name, so running this again on the same mesh replaces the
        // growths instead of duplicating them.
        MeshDefinition malla = cir.getReturnValue();
        // Growth 1 is tilted -10 degrees on X (-0.174533 rad) and -2.5 degrees on Z (-0.043633
        // rad). Offsets are relative to the parent's pivot. The calls below depend on the base
        // mesh keeping parts named body and head.
        PartDefinition cuerpo = malla.getRoot().getChild("body");
        PartDefinition cabeza = malla.getRoot().getChild("head");

        // 1) Cubo chico (0,56) 4x4x4 + uno GRANDE (40,52) 6x6x6 que lo envuelve,
        //    inclinado sobre el cuerpo.
        cuerpo.addOrReplaceChild("crecimiento_azufre_1",
                CubeListBuilder.create()
                        .texOffs(0, 56).addBox(0.0F, -5.0F, 0.0F, 4.0F, 4.0F, 4.0F)
                        .texOffs(40, 52).addBox(-1.0F, -6.0F, -1.0F, 6.0F, 6.0F, 6.0F),
                PartPose.offsetAndRotation(-4.0F, -3.0F, 2.0F, -0.174533F, 0.0F, -0.043633F)); // 10 gr

        // 2) Uno pequeno en el cuerpo: dos cubos 3x3x2 superpuestos.
        cuerpo.addOrReplaceChild("crecimiento_azufre_2",
                CubeListBuilder.create()
                        .texOffs(3, 58).addBox(-1.0F, -3.0F, 1.0F, 3.0F, 3.0F, 2.0F)
                        .texOffs(47, 56).addBox(-1.0F, -3.0F, 1.0F, 3.0F, 3.0F, 2.0F),
                PartPose.offset(2.0F, 5.0F, 2.0F));

        // 3) Copia exacta del primer crecimiento, sin inclinar y mas abajo.
        cuerpo.addOrReplaceChild("crecimiento_azufre_3",
                CubeListBuilder.create()
                        .texOffs(0, 56).addBox(0.0F, -5.0F, 0.0F, 4.0F, 4.0F, 4.0F)
                        .texOffs(40, 52).addBox(-1.0F, -6.0F, -1.0F, 6.0F, 6.0F, 6.0F),
                PartPose.offset(-4.0F, 6.0F, 2.0F));

        // 4) Uno mas chico en la cabeza.
        cabeza.addOrReplaceChild("crecimiento_azufre_4",
                CubeListBuilder.create()
                        .texOffs(4, 58).addBox(0.0F, -5.0F, -4.0F, 2.0F, 2.0F, 2.0F)
                        .texOffs(44, 54).addBox(-1.0F, -6.0F, -5.0F, 4.0F, 4.0F, 4.0F),
                PartPose.offset(0.0F, 0.0F, 0.0F));
    }
}
