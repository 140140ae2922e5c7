package quamelor.cepa100.client;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;

/**
 * Modelo humanoide con animación de zombie: tras la animación humanoide base,
 * anima los brazos con AnimationUtils.animateZombieArms según
 * {@code isAggressive}.
 */
public class ZombieAnimModel extends HumanoidModel<ZombieRenderState> {

    public ZombieAnimModel(ModelPart part) {
        // Parts are drawn with entityTranslucent, so the texture's alpha is taken into account.
        super(part, RenderTypes::entityTranslucent);
    }

    public void animateZombie(ZombieRenderState state) {
        // The base humanoid pose must run first, because animateZombieArms then overrides the arm
        // rotations.
        super.setupAnim(state);
        AnimationUtils.animateZombieArms(this.leftArm, this.rightArm, state.isAggressive, state);
    }

    @Override
    public void setupAnim(ZombieRenderState state) {
        animateZombie(state);
    }
}
