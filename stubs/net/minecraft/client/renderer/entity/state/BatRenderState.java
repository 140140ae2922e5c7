// Stand-in for the game's BatRenderState: the state of a bat for one frame.
package net.minecraft.client.renderer.entity.state;

public class BatRenderState extends LivingEntityRenderState {
}
