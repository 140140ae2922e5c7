package quamelor.cepa100.mobs;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Silverfish whose successful hits sink a target at its own height.
 */
public class CustomSilverfish extends Silverfish implements SulfurMob {

    // Tolerancia de altura (en bloques) para considerar que el objetivo
    // está "al mismo nivel" que la lombriz.
    private static final double HEIGHT_TOLERANCE = 0.5D;

    public CustomSilverfish(EntityType<? extends Silverfish> type, Level world) {
        super(type, world);
    }

    @Override
    public boolean doHurtTarget(ServerLevel world, Entity target) {
        boolean attacked = super.doHurtTarget(world, target);

        // Si el ataque fue exitoso y el objetivo está al mismo nivel
        // que la lombriz, lo hundimos un bloque.
        if (attacked && Math.abs(target.getY() - this.getY()) <= HEIGHT_TOLERANCE) {
            // Drops exactly 1.0 straight down; x and z stay the same. A target 0.3 above passes
            // the check, one 1.0 above does not.
            target.teleportTo(target.getX(), target.getY() - 1.0D, target.getZ());
        }

        // The parent's result is returned unchanged; sinking does not affect it.
        return attacked;
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData entityData) {
        SpawnGroupData result = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        applyConfig();
        return result;
    }
}
