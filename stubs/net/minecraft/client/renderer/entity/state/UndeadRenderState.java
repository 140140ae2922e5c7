// Stand-in for the game's UndeadRenderState: an undead humanoid's pose.
package net.minecraft.client.renderer.entity.state;

public class UndeadRenderState extends HumanoidRenderState {
}
