// Stand-in for the game's WardenModel: bone, body with head and arms, and legs.
package net.minecraft.client.model.monster.warden;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.WardenRenderState;

public class WardenModel extends EntityModel<WardenRenderState> {
    public WardenModel(ModelPart root) { super(root); }

    /**
     * Only bone, body, head, arms and legs are built; the game's warden also has ribcage and
     * tendril parts that its animations move.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition bone = mesh.getRoot().addOrReplaceChild("bone", CubeListBuilder.create(), PartPose.offset(0, 24, 0));
        PartDefinition body = bone.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-9, -13, -4, 18, 21, 11), PartPose.offset(0, -21, 0));
        body.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 32).addBox(-8, -16, -5, 16, 16, 10), PartPose.offset(0, -13, 0));
        body.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(44, 50).addBox(-4, 0, -4, 8, 28, 8), PartPose.offset(-13, -13, 1));
        body.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(0, 58).addBox(-4, 0, -4, 8, 28, 8), PartPose.offset(13, -13, 1));
        bone.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(76, 48).addBox(-3.1f, 0, -3, 6, 13, 6), PartPose.offset(-5.9f, -13, 0));
        bone.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(76, 76).addBox(-2.9f, 0, -3, 6, 13, 6), PartPose.offset(5.9f, -13, 0));
        return LayerDefinition.create(mesh, 128, 128);
    }
}
