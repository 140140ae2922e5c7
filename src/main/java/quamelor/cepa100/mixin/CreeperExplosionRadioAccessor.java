/*
 * Lets other code set a creeper's explosionRadius field through a Mixin-generated setter.
 */
package quamelor.cepa100.mixin;

import net.minecraft.world.entity.monster.Creeper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Creeper.class)
public interface CreeperExplosionRadioAccessor {
    @Accessor("explosionRadius")
    void extremo3$setExplosionRadius(int radius);
}
