// Stand-in for the game's CreeperRenderState: the state of a creeper for one frame.
package net.minecraft.client.renderer.entity.state;

public class CreeperRenderState extends LivingEntityRenderState {
}
