// Stand-in for the game's RabbitRenderState: the state of a rabbit for one frame.
package net.minecraft.client.renderer.entity.state;

public class RabbitRenderState extends LivingEntityRenderState {
}
