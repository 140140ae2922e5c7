/*
 * Wither skeleton variant that keeps vanilla construction and applies the SulfurMob configuration
 * after the vanilla spawn setup.
 */
package quamelor.cepa100.mobs;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Esqueleto Wither personalizado — sin configuración adicional.
 */
public class CustomWitherSkeleton extends WitherSkeleton implements SulfurMob {

    public CustomWitherSkeleton(EntityType<? extends WitherSkeleton> type, Level world) {
        super(type, world);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData entityData) {
        SpawnGroupData result = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        // applyConfig runs after the parent's finalizeSpawn, so it is the last change made at
        // spawn. The parent's group data is returned unchanged.
        applyConfig();
        return result;
    }
}
