/*
 * A pig subclass that takes its goals from SulfurMob.addHostileGoals instead of its own, and runs
 * SulfurMob's applyConfig once the usual spawn setup has finished.
 */
package quamelor.cepa100.mobs;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Hostile pig: targets players and attacks them in melee, with spawn-time config.
 */
public class SulfurPig extends Pig implements SulfurMob {

    public SulfurPig(EntityType<? extends Pig> type, Level level) {
        super(type, level);
    }

    /**
     * There is no super call, so the pig's own goals are never added; both selectors hold only
     * what addHostileGoals puts in them.
     */
    @Override
    protected void registerGoals() {
        SulfurMob.addHostileGoals(this, this.goalSelector, this.targetSelector);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData entityData) {
        // The parent setup runs first, so applyConfig sees the finished mob; the parent's spawn
        // data is still returned.
        SpawnGroupData result = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        applyConfig();
        return result;
    }
}
