// Stand-in for the game's LayerDefinitions: the vanilla layers, plus those mods add through Fabric API.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.animal.cow.CowModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.monster.slime.SlimeModel;
import net.minecraft.client.model.monster.warden.WardenModel;
import net.minecraft.client.model.object.chest.ChestModel;

public final class LayerDefinitions {
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
        LayerDefinition humanoid = LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0f), 64, 64);
        roots.put(ModelLayers.COW, CowModel.createBodyLayer());
        // Drowned and skeleton share the plain humanoid mesh here; the game gives skeletons
        // thinner arms and legs.
        roots.put(ModelLayers.DROWNED, humanoid);
        roots.put(ModelLayers.SKELETON, humanoid);
        roots.put(ModelLayers.SLIME, SlimeModel.createInnerBodyLayer());
        roots.put(ModelLayers.SLIME_OUTER, SlimeModel.createOuterBodyLayer());
        roots.put(ModelLayers.WARDEN, WardenModel.createBodyLayer());
        roots.put(ModelLayers.CHEST, ChestModel.createSingleBodyLayer());
        // Both double-chest halves reuse the single chest here; the game defines separate
        // half-chest shapes for them.
        roots.put(ModelLayers.DOUBLE_CHEST_LEFT, ChestModel.createSingleBodyLayer());
        roots.put(ModelLayers.DOUBLE_CHEST_RIGHT, ChestModel.createSingleBodyLayer());
        EntityModelLayerRegistry.addLayers(roots);
        return roots;
    }
}
