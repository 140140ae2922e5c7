/*
 * Pins a slime at size 2 with 50 health and 0.6 speed, gives it a short random jump delay, and
 * applies the MobTable variant for its type after spawning. It does not implement SulfurMob, so
 * finalizeSpawn repeats that variant lookup itself.
 */
package quamelor.cepa100.mobs;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.cubemob.Slime;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class NoSplitSlime extends Slime {
    public NoSplitSlime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
        this.setSize(2, true);
        applyStats(this);
    }

    private static void applyStats(Slime slime) {
        AttributeInstance health = slime.getAttribute(Attributes.MAX_HEALTH);
        if (health != null) health.setBaseValue(50.0);
        AttributeInstance speed = slime.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) speed.setBaseValue(0.6);
        slime.setHealth(slime.getMaxHealth());
    }

    protected int getSplitCount() {
        return 0;
    }

    @Override
    protected int getJumpDelay() {
        // nextInt(6) yields 0 to 5, so the delay falls between 4 and 9 inclusive.
        return this.random.nextInt(6) + 4;
    }

    protected void setSpawnSize(ServerLevelAccessor level, DifficultyInstance difficulty) {
        this.setSize(2, true);
        applyStats(this);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData groupData) {
        SpawnGroupData data = super.finalizeSpawn(level, difficulty, reason, groupData);
        // The lookup runs after super.finalizeSpawn so the variant is applied last; with no
        // variant the slime keeps the values from applyStats.
        quamelor.cepa100.spawn.MobVariant variant = quamelor.cepa100.spawn.MobTable.getVariant(this.getType());
        if (variant != null) {
            quamelor.cepa100.spawn.MobTable.applyVariant(this, variant);
        }
        return data;
    }
}
