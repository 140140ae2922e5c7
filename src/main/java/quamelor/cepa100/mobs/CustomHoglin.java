/*
 * Hoglin variant that adds nothing to construction and applies the SulfurMob configuration once
 * vanilla spawn setup is done.
 */
package quamelor.cepa100.mobs;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class CustomHoglin extends Hoglin implements SulfurMob {

    public CustomHoglin(EntityType<? extends Hoglin> type, Level world) {
        super(type, world);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData entityData) {
        SpawnGroupData result = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        // The configuration is called after the parent's finalizeSpawn so it is applied last. The
        // result is the parent's group data, returned without change.
        applyConfig();
        return result;
    }
}
