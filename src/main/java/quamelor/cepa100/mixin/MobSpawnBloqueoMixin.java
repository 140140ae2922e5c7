/*
 * Vetoes world-driven mob spawns before vanilla's spawn rules run, by making checkMobSpawnRules
 * return false.
 */
package quamelor.cepa100.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import quamelor.cepa100.blocklist.BlocklistManager;
import quamelor.cepa100.mobs.ModEntities;
import quamelor.cepa100.spawn.MobTable;

@Mixin(Mob.class)
public class MobSpawnBloqueoMixin {

    @Inject(method = "checkMobSpawnRules", at = @At("HEAD"), cancellable = true)
    private static void extremo3$bloquearSpawnDelMundo(
            EntityType<? extends Mob> type, LevelAccessor level, EntitySpawnReason reason,
            BlockPos pos, RandomSource random,
            CallbackInfoReturnable<Boolean> cir) {
        // Natural, chunk-generation, structure and event spawns count as world spawns; any other
        // reason, such as a spawner or a command, bypasses the blocklist.
        boolean natural = reason == EntitySpawnReason.NATURAL
                || reason == EntitySpawnReason.CHUNK_GENERATION
                || reason == EntitySpawnReason.STRUCTURE
                || reason == EntitySpawnReason.EVENT;

        // A blocked type is refused only for those reasons; the early return cancels the method,
        // so vanilla's own checks never run.
        if (natural && BlocklistManager.isMobBlocked(type)) {
            cir.setReturnValue(false);
            return;
        }

        // Los cubos de sulfuro solo aparecen de forma natural si tienen entrada en la tabla.
        if (reason == EntitySpawnReason.NATURAL
                && (type == ModEntities.EXPLOSIVE_SULFUR_CUBE || type == ModEntities.SULFUR_GELATINOUS_CUBE)
                && MobTable.getVariant(type) == null) {
            // The two sulfur cube types need a MobTable variant only for NATURAL spawns;
            // chunk-generation, structure or event spawns of them pass this check. When neither
            // check fires, vanilla's rules decide.
            cir.setReturnValue(false);
        }
    }
}
