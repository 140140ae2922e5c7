/*
 * Skeleton variant that stamps a base damage of 4.0 onto each arrow as it is created, and applies
 * the SulfurMob configuration after vanilla spawn setup.
 */
package quamelor.cepa100.mobs;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Esqueleto personalizado que dispara flechas de alto daño.
 * El daño base de flecha se configura en el momento del disparo
 */
public class CustomSkeleton extends Skeleton implements SulfurMob {

    /**
     * This value is written onto every arrow built by getArrow. It replaces any base damage the
     * parent set.
     */
    private static final double ARROW_DAMAGE = 4.0D;

    public CustomSkeleton(EntityType<? extends Skeleton> type, Level world) {
        super(type, world);
    }

    @Override
    public AbstractArrow getArrow(ItemStack ammo, float pullProgress, ItemStack weapon) {
        AbstractArrow arrow = super.getArrow(ammo, pullProgress, weapon);
        // The parent builds and sets up the arrow first. Only its base damage is overwritten here,
        // and all other setup from the parent is kept.
        arrow.setBaseDamage(ARROW_DAMAGE);
        return arrow;
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData entityData) {
        SpawnGroupData result = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        // The configuration is applied last at spawn. The parent's group data is returned as is.
        applyConfig();
        return result;
    }
}
