/*
 * Piglin variant that only adds the SulfurMob configuration, applied when spawn setup completes.
 */
package quamelor.cepa100.mobs;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class CustomPiglin extends Piglin implements SulfurMob {

    /**
     * The type bound is the wider AbstractPiglin, matching what the Piglin parent constructor
     * accepts.
     */
    public CustomPiglin(EntityType<? extends AbstractPiglin> type, Level world) {
        super(type, world);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData entityData) {
        SpawnGroupData result = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        // The configuration runs after the parent's finalizeSpawn, so it is the last change made
        // at spawn. The parent's group data is passed back unchanged.
        applyConfig();
        return result;
    }
}
