/*
 * Husk variant that carries one boolean, read and written through a getter and a setter, and
 * applies the SulfurMob configuration after vanilla spawn setup.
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
 * Husk personalizada con una marca booleana.
 */
public class FlaggedHusk extends Husk implements SulfurMob {

    /**
     * The flag starts false and changes only through setFlag. This class does not write it to save
     * data.
     */
    private boolean flag = false;

    public FlaggedHusk(EntityType<? extends Husk> entityType, Level level) {
        super(entityType, level);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData entityData) {
        SpawnGroupData result = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        // The configuration runs after the parent's setup, so it comes last. The parent's group
        // data is passed through.
        applyConfig();
        return result;
    }
}
