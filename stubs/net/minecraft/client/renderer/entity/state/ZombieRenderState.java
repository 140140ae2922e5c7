// Stand-in for the game's ZombieRenderState: a zombie's pose with its aggression and conversion.
package net.minecraft.client.renderer.entity.state;

public class ZombieRenderState extends UndeadRenderState {
    public boolean isAggressive;
    public boolean isConverting;
}
