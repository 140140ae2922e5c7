/*
 * Husk variant with vanilla construction that applies the SulfurMob configuration at the end of
 * spawning.
 */
package quamelor.cepa100.mobs;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.zombie.Husk;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Husk personalizada.
 */
public class CustomHusk extends Husk implements SulfurMob {

    public CustomHusk(EntityType<? extends Husk> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData entityData) {
        SpawnGroupData result = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        // The parent's spawn setup runs before applyConfig, so the configuration is the final
        // step. The parent's group data is returned as given, so spawn group state carries on
        // normally.
        applyConfig();
        return result;
    }
}
