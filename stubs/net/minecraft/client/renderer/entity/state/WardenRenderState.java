// Stand-in for the game's WardenRenderState: the state of a warden for one frame.
package net.minecraft.client.renderer.entity.state;

public class WardenRenderState extends LivingEntityRenderState {
}
