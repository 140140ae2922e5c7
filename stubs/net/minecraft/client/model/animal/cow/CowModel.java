// Stand-in for the game's CowModel: the cow's head, body and four legs.
package net.minecraft.client.model.animal.cow;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.CowRenderState;

public class CowModel extends EntityModel<CowRenderState> {
    /**
     * With no setupAnim override, the legs stay in their baked pose; the game's cow swings its
     * legs and turns its head as it walks.
     */
    public CowModel(ModelPart root) { super(root); }

    public static MeshDefinition createBaseCowModel() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4, -4, -6, 8, 8, 6), PartPose.offset(0, 4, -8));
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(18, 4).addBox(-6, -10, -7, 12, 18, 10),
                PartPose.offsetAndRotation(0, 5, 2, (float) (Math.PI / 2), 0, 0));
        CubeListBuilder leg = CubeListBuilder.create().texOffs(0, 16).addBox(-2, 0, -2, 4, 12, 4);
        root.addOrReplaceChild("right_hind_leg", leg, PartPose.offset(-4, 12, 7));
        root.addOrReplaceChild("left_hind_leg", leg, PartPose.offset(4, 12, 7));
        root.addOrReplaceChild("right_front_leg", leg, PartPose.offset(-4, 12, -5));
        root.addOrReplaceChild("left_front_leg", leg, PartPose.offset(4, 12, -5));
        return mesh;
    }

    public static LayerDefinition createBodyLayer() { return LayerDefinition.create(createBaseCowModel(), 64, 64); }
}
