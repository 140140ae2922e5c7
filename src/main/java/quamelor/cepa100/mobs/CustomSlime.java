/*
 * Slime variant fixed at size 2 with 50 max health and 0.55 speed, a split count of zero, a short
 * random jump delay and a fixed dust particle. The size and stats are applied in the constructor
 * and again in setSpawnSize. Because it does not implement SulfurMob, it looks up and applies its
 * MobTable variant directly in finalizeSpawn.
 */
package quamelor.cepa100.mobs;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.cubemob.Slime;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class CustomSlime extends Slime {

    public CustomSlime(EntityType<? extends Slime> type, Level world) {
        super(type, world);
        this.setSize(2, true);
        // This comes after setSize, because the parent's setSize recomputes the size-based
        // attributes and would undo these stats.
        applyStats(this);
    }

    /**
     * The method is static and package-private, so it works on any Slime passed in, not just this
     * class. Attributes that are missing are skipped.
     */
    static void applyStats(Slime slime) {
        var health = slime.getAttribute(Attributes.MAX_HEALTH);
        if (health != null) health.setBaseValue(50.0);

        var speed = slime.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) speed.setBaseValue(0.55);

        // Health is refilled to the new maximum, so the slime starts at 50.
        slime.setHealth(slime.getMaxHealth());
    }
    @Override
    protected int getSplitCount() {
        return 0;
    }

    @Override
    protected int getJumpDelay() {
        // nextInt(6) yields 0 to 5, so the delay between jumps is 4 to 9 ticks.
        return this.random.nextInt(6) + 4;
    }

    @Override
    protected void setSpawnSize(ServerLevelAccessor world, DifficultyInstance difficulty) {
        // Each spawned slime is forced to size 2 instead of a random size. Its stats are reapplied
        // because setSize has just reset them.
        this.setSize(2, true);
        applyStats(this);
    }

    /**
     * This is built once and shared by every instance. The int is the packed RGB colour and 1.0f
     * is the particle scale.
     */
    private static final net.minecraft.core.particles.ParticleOptions PARTICLE =
            new net.minecraft.core.particles.DustParticleOptions(0x66BFFF, 1.0f);

    @Override
    protected net.minecraft.core.particles.ParticleOptions getParticleType() {
        return PARTICLE;
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData entityData) {
        SpawnGroupData result = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        // A null result means MobTable has no variant for this type, and nothing extra is applied.
        // The parent's group data is still returned.
        var variant = quamelor.cepa100.spawn.MobTable.getVariant(this.getType());
        if (variant != null) {
            quamelor.cepa100.spawn.MobTable.applyVariant(this, variant);
        }
        return result;
    }
}
