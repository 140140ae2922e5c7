// Stand-in for the game's ChickenRenderState: the state of a chicken for one frame.
package net.minecraft.client.renderer.entity.state;

public class ChickenRenderState extends LivingEntityRenderState {
}
