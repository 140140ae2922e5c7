// Stand-in for the game's CowRenderState: the state of a cow for one frame.
package net.minecraft.client.renderer.entity.state;

public class CowRenderState extends LivingEntityRenderState {
}
