// Stand-in for the game's AbstractArrow: deals its base damage to what it hits and sticks in blocks.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The fixed base damage is the whole hit here, while the game's arrow scales its damage with its
 * speed.
 */
public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    /**
     * The pickup and weapon stacks are ignored here, while the game's arrow keeps both.
     */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickup, ItemStack weapon) {
        this(type, level);
        setOwner(owner);
        setPos(owner.getX(), owner.getY() + owner.getBbHeight() * 0.85 - 0.1, owner.getZ());
    }

    public void setBaseDamage(double baseDamage) { this.baseDamage = baseDamage; }

    @Override protected double getDefaultGravity() { return 0.05; }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        if (level() instanceof ServerLevel server) {
            hit.getEntity().hurtServer(server, server.damageSources().arrow(this, getOwner()), (float) baseDamage);
        }
        discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult hit) {
        setDeltaMovement(Vec3.ZERO);
        setNoGravity(true);
    }
}
