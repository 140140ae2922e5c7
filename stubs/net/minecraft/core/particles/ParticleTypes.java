// Stand-in for the game's ParticleTypes: the vanilla particles the mod names.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType EXPLOSION_EMITTER = new SimpleParticleType();
    public static final SimpleParticleType ITEM_SLIME = new SimpleParticleType();
    public static final SimpleParticleType SMOKE = new SimpleParticleType();
}
