// Stand-in for the game's SlimeRenderState: a slime's pose for one frame.
package net.minecraft.client.renderer.entity.state;

public class SlimeRenderState extends LivingEntityRenderState {
}
