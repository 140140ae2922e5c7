// Stand-in for the game's HumanoidRenderState: a humanoid's pose.
package net.minecraft.client.renderer.entity.state;

public class HumanoidRenderState extends LivingEntityRenderState {
}
