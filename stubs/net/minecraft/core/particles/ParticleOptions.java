// Stand-in for the game's ParticleOptions: a particle kind with its settings.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
