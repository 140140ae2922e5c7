/*
 * Gives access to SpawnPlacements.register so mob types can be given a placement type, heightmap
 * and spawn predicate.
 */
package quamelor.cepa100.mixin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Registro de reglas de spawn vía {@code SpawnPlacements.register}.
 */
@Mixin(SpawnPlacements.class)
public interface SpawnPlacementsInvoker {

    @Invoker("register")
    static <T extends Mob> void extremo3$register(
        EntityType<T> type, SpawnPlacementType placementType,
        Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate) {
        // This body runs only if Mixin did not replace it, turning a misapplied mixin into an
        // immediate error.
        throw new AssertionError("mixin no aplicado");
    }
}
