// Stand-in for the game's Zombie: plain state; a sun-sensitive zombie burns in daylight under open sky.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes().add(Attributes.FOLLOW_RANGE, 35.0).add(Attributes.MOVEMENT_SPEED, 0.23)
                .add(Attributes.ATTACK_DAMAGE, 3.0).add(Attributes.ARMOR, 2.0);
    }

    protected boolean isSunSensitive() { return true; }

    /** Sun burning, kept plain: by day under open sky a sun-sensitive zombie takes 1 fire damage a second. */
    @Override
    public void tick() {
        super.tick();
        if (level() instanceof ServerLevel server && isAlive() && tickCount % 20 == 0 && isSunSensitive() && server.getSkyDarken() < 4
                && getY() >= server.getHeight(Heightmap.Types.MOTION_BLOCKING, blockPosition().getX(), blockPosition().getZ()))
            hurtServer(server, new DamageSource("onFire", null), 1f);
    }

    /** Conversion to a drowned takes swimming time under water; the stand-in has no swimming, so never. */
    public boolean isUnderWaterConverting() { return false; }
}
