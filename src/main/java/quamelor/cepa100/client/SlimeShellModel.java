package quamelor.cepa100.client;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.SlimeRenderState;

/**
 * Modelo de slime de dos cubos (textura 64×32): uno exterior de 16³ y otro
 * interior de 8³, ambos con la base a la misma altura.
 */
public class SlimeShellModel extends EntityModel<SlimeRenderState> {

    public SlimeShellModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Both boxes start at y 8. The exterior spans y 8 to 24 and the interior spans y 8 to 16.
        PartDefinition root = mesh.getRoot();

        // Cubo exterior (16³), rotado 90 grados sobre Y
        root.addOrReplaceChild("exterior",
                CubeListBuilder.create().texOffs(0, 0)
                        .addBox(-8.0f, 8.0f, -8.0f, 16.0f, 16.0f, 16.0f),
                PartPose.rotation(0.0f, (float) Math.toRadians(90.0), 0.0f));

        // Cubo interior (8³), rotado -180 grados sobre Y
        root.addOrReplaceChild("interior",
                CubeListBuilder.create().texOffs(28, 15)
                        .addBox(-4.0f, 8.0f, -4.0f, 8.0f, 8.0f, 8.0f),
                PartPose.rotation(0.0f, (float) Math.toRadians(-180.0), 0.0f));

        // The 64×32 size sets the UV scale for both texOffs values, so the PNG must use this
        // layout.
        return LayerDefinition.create(mesh, 64, 32);
    }
}
