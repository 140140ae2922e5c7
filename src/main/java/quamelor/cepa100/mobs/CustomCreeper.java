/*
 * Creeper variant with a blast radius of 6, written through a mixin accessor as soon as the entity
 * is built. When it spawns, it also applies the SulfurMob configuration after the vanilla setup.
 */
package quamelor.cepa100.mobs;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import quamelor.cepa100.mixin.CreeperExplosionRadioAccessor;

public class CustomCreeper extends Creeper implements SulfurMob {

    /**
     * The constructor hands this value to the accessor, so every instance gets it before any spawn
     * setup runs.
     */
    private static final int EXPLOSION_RADIUS = 6;

    public CustomCreeper(EntityType<? extends Creeper> type, Level world) {
        super(type, world);
        ((CreeperExplosionRadioAccessor) this).extremo3$setExplosionRadius(EXPLOSION_RADIUS);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData entityData) {
        SpawnGroupData result = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        // The configuration is applied after the parent's spawn setup so it runs last. The
        // parent's result is returned as is.
        applyConfig();
        return result;
    }
}
