// Stand-in for the game's SlimeModel: the slime's cube (inner core with eyes and mouth, or the outer shell).
package net.minecraft.client.model.monster.slime;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.SlimeRenderState;

public class SlimeModel extends EntityModel<SlimeRenderState> {
    public SlimeModel(ModelPart root) { super(root); }

    public static LayerDefinition createOuterBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // This stub's CubeListBuilder discards the boxes and texture offsets given here, unlike
        // the game's, which keeps them as the part's cubes.
        mesh.getRoot().addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 0).addBox(-4, 16, -4, 8, 8, 8), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 32);
    }

    public static LayerDefinition createInnerBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 16).addBox(-3, 17, -3, 6, 6, 6), PartPose.ZERO);
        mesh.getRoot().addOrReplaceChild("right_eye", CubeListBuilder.create().texOffs(32, 0).addBox(-3.25f, 18, -3.5f, 2, 2, 2), PartPose.ZERO);
        mesh.getRoot().addOrReplaceChild("left_eye", CubeListBuilder.create().texOffs(32, 4).addBox(1.25f, 18, -3.5f, 2, 2, 2), PartPose.ZERO);
        mesh.getRoot().addOrReplaceChild("mouth", CubeListBuilder.create().texOffs(32, 8).addBox(0, 21, -3.5f, 1, 1, 1), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 32);
    }
}
