// Stand-in for the game's ChestModel: bottom, lid and lock; the lid opens with the openness given.
package net.minecraft.client.model.object.chest;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.rendertype.RenderTypes;

public class ChestModel extends Model<Float> {
    private final ModelPart lid;

    public ChestModel(ModelPart root) {
        super(root, RenderTypes::entitySolid);
        lid = root.getChild("lid");
    }

    public static LayerDefinition createSingleBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("bottom", CubeListBuilder.create().texOffs(0, 19).addBox(1, 0, 1, 14, 10, 14), PartPose.ZERO);
        mesh.getRoot().addOrReplaceChild("lid", CubeListBuilder.create().texOffs(0, 0).addBox(1, 0, 0, 14, 5, 14), PartPose.offset(0, 9, 1));
        mesh.getRoot().addOrReplaceChild("lock", CubeListBuilder.create().texOffs(0, 0).addBox(7, -2, 14, 2, 4, 1), PartPose.offset(0, 9, 1));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(Float openness) {
        super.setupAnim(openness);
        // Only the lid is turned; the game's chest model also gives the lock the same pitch as the
        // lid.
        lid.xRot = -(openness * (float) (Math.PI / 2));
    }
}
