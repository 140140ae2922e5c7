/*
 * Pins a slime at size 2 with 50 health and 0.65 speed, then layers any configured variant on top
 * once spawning finishes. The constructor and setSpawnSize both reapply size and stats, and
 * finalizeSpawn runs the base spawn setup before applyConfig from SulfurMob.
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

public class GelatinousSlime extends Slime implements SulfurMob {
    public GelatinousSlime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
        // Size is set before applyStats because resizing a slime rewrites its health and speed
        // bases, so this order leaves 50 and 0.65 as the final values.
        this.setSize(2, true);
        applyStats(this);
    }

    private static void applyStats(Slime slime) {
        AttributeInstance health = slime.getAttribute(Attributes.MAX_HEALTH);
        if (health != null) health.setBaseValue(50.0);
        AttributeInstance speed = slime.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) speed.setBaseValue(0.65);
        slime.setHealth(slime.getMaxHealth());
    }

    protected int getSplitCount() {
        return 0;
    }

    protected void setSpawnSize(ServerLevelAccessor level, DifficultyInstance difficulty) {
        this.setSize(2, true);
        applyStats(this);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData groupData) {
        SpawnGroupData data = super.finalizeSpawn(level, difficulty, reason, groupData);
        this.applyConfig();
        return data;
    }
}
