// Stand-in for the game's SkeletonRenderState: a skeleton's pose.
package net.minecraft.client.renderer.entity.state;

public class SkeletonRenderState extends UndeadRenderState {
}
