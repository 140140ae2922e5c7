/*
 * Draws a zombie with a humanoid mesh extended by head crystals and wrist spikes, one fixed
 * texture and ZombieAnimModel for the arm poses. createBodyLayer builds the mesh that the
 * constructor bakes from LAYER. Each frame extractRenderState fills a ZombieRenderState with the
 * parent's data plus the aggression and underwater-conversion flags: the model reads isAggressive
 * to pose the arms, and isShaking reads isConverting. Each override forwards to a public helper
 * with the same behaviour.
 */
package quamelor.cepa100.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.zombie.Zombie;

///
/// El Zombie Sulfúrico: modelo humanoide con cristales en la cabeza y pinchos
/// en las muñecas, pintado con la textura sulfúrica y con animación de zombie.
///

public class SulfuricZombieRenderer
        extends HumanoidMobRenderer<Zombie, ZombieRenderState, ZombieAnimModel> {

    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("extremo3", "textures/entity/zombie/zombie_sulfurico.png");

    /// Capa del modelo, construida con createBodyLayer()
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(Identifier.fromNamespaceAndPath("extremo3", "zombie_sulfurico"), "main");

    public SulfuricZombieRenderer(EntityRendererProvider.Context context) {
        // 0.5f is the shadow radius handed to HumanoidMobRenderer.
        super(context, new ZombieAnimModel(context.bakeLayer(LAYER)), 0.5f);
    }

    public ZombieRenderState newZombieRenderState() {
        return new ZombieRenderState();
    }

    public Identifier getTexture(ZombieRenderState state) {
        return TEXTURE;
    }

    // Tiembla también mientras se convierte bajo el agua
    protected boolean shouldShake(ZombieRenderState state) {
        // Relies on isConverting being copied in extractZombieState; without that copy the flag
        // keeps its default and only the parent's shaking rule applies.
        return super.isShaking(state) || state.isConverting;
    }

    public static LayerDefinition createBodyLayer() {
        // createMesh supplies the standard humanoid parts; the getChild calls below depend on the
        // names head, left_arm and right_arm existing.
        MeshDefinition meshDef = HumanoidModel.createMesh(CubeDeformation.NONE, 0f);
        PartDefinition partMesh = meshDef.getRoot();
        PartPose identity = PartPose.ZERO;

        // --- Cabeza: 4 cristales, cada uno con su punta ---
        PartDefinition head = partMesh.getChild("head");
        // The crystals are children of head with the identity pose, so they turn with the head and
        // their boxes are in head space. The front crystal spans x -1 to 3 and y -12 to -7, rising
        // above the head.
        head.addOrReplaceChild("cristal_frontal", CubeListBuilder.create().texOffs(0, 47).addBox(-1f, -12f, -1f, 4f, 5f, 5f), identity);
        // Each tip box lies inside its crystal's box; for example, this tip spans x 0 to 2 and y
        // -10 to -8, within the front crystal.
        head.addOrReplaceChild("cristal_frontal_punta", CubeListBuilder.create().texOffs(56, 48).addBox(0f, -10f, 1f, 2f, 2f, 2f), identity);
        // The three small crystals share texture offset (0, 58), and their tips share (60, 57).
        head.addOrReplaceChild("cristal_1", CubeListBuilder.create().texOffs(0, 58).addBox(-6f, -8f, -4f, 3f, 3f, 3f), identity);
        head.addOrReplaceChild("cristal_1_punta", CubeListBuilder.create().texOffs(60, 57).addBox(-5f, -7f, -3f, 1f, 1f, 1f), identity);
        head.addOrReplaceChild("cristal_2", CubeListBuilder.create().texOffs(0, 58).addBox(-4f, -11f, 0f, 3f, 3f, 3f), identity);
        head.addOrReplaceChild("cristal_2_punta", CubeListBuilder.create().texOffs(60, 57).addBox(-3f, -10f, 1f, 1f, 1f, 1f), identity);
        head.addOrReplaceChild("cristal_3", CubeListBuilder.create().texOffs(0, 58).addBox(3f, -8f, -5f, 3f, 3f, 3f), identity);
        head.addOrReplaceChild("cristal_3_punta", CubeListBuilder.create().texOffs(60, 57).addBox(4f, -7f, -4f, 1f, 1f, 1f), identity);

        // --- Brazos: pincho en la muñeca ---
        CubeDeformation spike = CubeDeformation.NONE.extend(0.4f);
        // Attached to the arm, so the spike follows the zombie arm animation. extend(0.4f) grows
        // the box by 0.4 on every side, so the 4-unit cube draws 4.8 wide.
        partMesh.getChild("left_arm").addOrReplaceChild("pincho",
                CubeListBuilder.create().texOffs(44, 55).addBox(-1f, 7f, -2f, 4f, 4f, 4f, spike), identity);
        // Mirrors the left spike: x runs from -3 to 1 here and from -1 to 3 on the left.
        partMesh.getChild("right_arm").addOrReplaceChild("pincho",
                CubeListBuilder.create().texOffs(44, 55).addBox(-3f, 7f, -2f, 4f, 4f, 4f, spike), identity);

        // Texture offsets are read against a 128×128 sheet, so the texture image must use that
        // layout.
        return LayerDefinition.create(meshDef, 128, 128);
    }

    @Override
    public void extractRenderState(Zombie zombie, ZombieRenderState state, float partialTick) {
        extractZombieState(zombie, state, partialTick);
    }

    @Override
    protected boolean isShaking(ZombieRenderState state) {
        return shouldShake(state);
    }

    @Override
    public Identifier getTextureLocation(ZombieRenderState state) {
        return getTexture(state);
    }

    @Override
    public ZombieRenderState createRenderState() {
        return newZombieRenderState();
    }

    /**
     * super runs first to fill the shared humanoid fields; the two zombie flags are then read
     * fresh from the entity every frame.
     */
    public void extractZombieState(Zombie zombie, ZombieRenderState state, float partialTick) {
        super.extractRenderState(zombie, state, partialTick);
        state.isAggressive = zombie.isAggressive();
        state.isConverting = zombie.isUnderWaterConverting();
    }
}
