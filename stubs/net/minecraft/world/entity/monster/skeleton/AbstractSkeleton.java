// Stand-in for the game's AbstractSkeleton: shoots arrows at its target.
package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractSkeleton extends Monster {
    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes().add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    /** The bow shot of its ranged attack: an arrow aimed a little above the target's body. */
    public void performRangedAttack(LivingEntity target, float power) {
        // Ammo is always empty here; the game takes it from the held bow.
        AbstractArrow arrow = getArrow(ItemStack.EMPTY, power, getMainHandItem());
        double dx = target.getX() - getX();
        double dy = target.getY() + target.getBbHeight() / 3.0 - arrow.getY();
        double dz = target.getZ() - getZ();
        // Zero spread here; the game's spread shrinks with difficulty.
        arrow.shoot(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6f, 0.0f);
        level().addFreshEntity(arrow);
    }

    /**
     * Power is ignored here.
     */
    protected AbstractArrow getArrow(ItemStack ammo, float power, ItemStack weapon) {
        return new Arrow(level(), this, ammo, weapon);
    }
}
