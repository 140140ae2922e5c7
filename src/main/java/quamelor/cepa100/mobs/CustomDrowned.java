/*
 * Drowned variant that keeps the vanilla constructor and adds only the SulfurMob configuration,
 * applied when the mob finishes spawning.
 */
package quamelor.cepa100.mobs;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.zombie.Drowned;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class CustomDrowned extends Drowned implements SulfurMob {

    public CustomDrowned(EntityType<? extends Drowned> type, Level world) {
        super(type, world);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData entityData) {
        SpawnGroupData result = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        // The parent's finalizeSpawn runs first, then applyConfig, so the configuration is the
        // last change made at spawn. The parent's group data is returned untouched.
        applyConfig();
        return result;
    }
}
