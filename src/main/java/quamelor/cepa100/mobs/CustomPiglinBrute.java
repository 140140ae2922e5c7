/*
 * Piglin brute variant that keeps vanilla construction and applies the SulfurMob configuration at
 * the end of spawning.
 */
package quamelor.cepa100.mobs;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class CustomPiglinBrute extends PiglinBrute implements SulfurMob {

    public CustomPiglinBrute(EntityType<? extends PiglinBrute> type, Level world) {
        super(type, world);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData entityData) {
        SpawnGroupData result = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        // The vanilla spawn setup completes first and the configuration is applied after it. The
        // parent's group data is returned unmodified to the caller.
        applyConfig();
        return result;
    }
}
