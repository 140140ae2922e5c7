// Stand-in for the game's PigRenderState: the state of a pig for one frame.
package net.minecraft.client.renderer.entity.state;

public class PigRenderState extends LivingEntityRenderState {
}
