// Stand-in for the game's Slime: a sized cube whose size sets its box, health and speed; splits when it dies.
package net.minecraft.world.entity.monster.cubemob;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Slime extends Monster {
    private int size = 1;

    public Slime(EntityType<? extends Slime> type, Level level) { super(type, level); }

    /** Health becomes size squared and speed 0.2 + 0.1 per size; the box scales with the size. */
    public void setSize(int size, boolean resetHealth) {
        this.size = size;
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(size * size);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.2 + 0.1 * size);
        refreshDimensions();
        if (resetHealth) setHealth(getMaxHealth());
    }

    @Override
    public EntityDimensions getDimensions() { return super.getDimensions().scale(size); }

    /** How many smaller slimes a dead one leaves. */
    protected int getSplitCount() { return 2 + random.nextInt(3); }

    /** A random spawn size of 1, 2 or 4. */
    protected void setSpawnSize(ServerLevelAccessor level, DifficultyInstance difficulty) {
        setSize(1 << random.nextInt(3), true);
    }

    /** Ticks between jumps. */
    protected int getJumpDelay() { return random.nextInt(20) + 10; }

    /** The particle its landings throw up (drawn by clients). */
    protected ParticleOptions getParticleType() { return ParticleTypes.ITEM_SLIME; }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData groupData) {
        setSpawnSize(level, difficulty);
        return super.finalizeSpawn(level, difficulty, reason, groupData);
    }

    @Override
    protected void onDied() {
        if (size > 1 && level() instanceof ServerLevel server) {
            int count = getSplitCount();
            for (int i = 0; i < count; i++) {
                Entity child = getType().create(server);
                if (child instanceof Slime slime) {
                    slime.setSize(size / 2, true);
                    slime.snapTo(getX() + (i % 2) * 0.5, getY(), getZ() + (i / 2) * 0.5, random.nextFloat() * 360.0f, 0.0f);
                    server.addFreshEntity(slime);
                }
            }
        }
        super.onDied();
    }
}
