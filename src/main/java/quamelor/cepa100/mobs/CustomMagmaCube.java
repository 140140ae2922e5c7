/*
 * Magma cube variant pinned to size 2 with 50 max health and 0.4 speed, and a split count of zero.
 * The size and stats are set in the constructor and set again in setSpawnSize, which replaces the
 * parent's random spawn size. After vanilla spawn setup, the SulfurMob configuration runs.
 */
package quamelor.cepa100.mobs;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.cubemob.MagmaCube;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class CustomMagmaCube extends MagmaCube implements SulfurMob {

    public CustomMagmaCube(EntityType<? extends MagmaCube> type, Level world) {
        super(type, world);
        this.setSize(2, true);
        // This must come after setSize, because the parent's setSize recomputes the size-based
        // attributes and would overwrite these values.
        applyStats(this);
    }

    private static void applyStats(MagmaCube cube) {
        var health = cube.getAttribute(Attributes.MAX_HEALTH);
        // A missing attribute is skipped instead of failing.
        if (health != null) health.setBaseValue(50.0);

        var speed = cube.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) speed.setBaseValue(0.4);

        // Health is refilled after the max is raised, so the cube starts at the full 50.
        cube.setHealth(cube.getMaxHealth());
    }
    @Override
    protected int getSplitCount() {
        return 0;
    }
    @Override
    protected void setSpawnSize(ServerLevelAccessor world, DifficultyInstance difficulty) {
        // Every naturally spawned cube is forced to size 2. Its stats are then reapplied, because
        // setSize has just reset them.
        this.setSize(2, true);
        applyStats(this);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData entityData) {
        SpawnGroupData result = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        applyConfig();
        return result;
    }
}
