// Stand-in for the game's Projectile: flies along its motion with gravity and hits the first block or living entity in its way.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public Entity getOwner() { return owner; }

    public void setOwner(Entity owner) { this.owner = owner; }

    /** Sets the motion to the direction scaled to the velocity (no spread here). */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        setDeltaMovement(new Vec3(x, y, z).normalize().scale(velocity));
    }

    /** Shoots along a pitch and yaw in degrees (yaw 0 faces +z). */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double rad = Math.PI / 180.0;
        double x = -Math.sin(yRot * rad) * Math.cos(xRot * rad);
        double y = -Math.sin((xRot + roll) * rad);
        double z = Math.cos(yRot * rad) * Math.cos(xRot * rad);
        shoot(x, y, z, velocity, inaccuracy);
    }

    protected double getDefaultGravity() { return 0.03; }

    protected boolean canHitEntity(Entity target) {
        return target != this && target != owner && target instanceof LivingEntity && target.isAlive();
    }

    /** One tick of flight in steps of at most 0.1 blocks; the first thing in the way is hit. */
    @Override
    public void tick() {
        super.tick();
        Vec3 motion = getDeltaMovement();
        int steps = Math.max(1, (int) Math.ceil(motion.length() / 0.1));
        Vec3 step = motion.scale(1.0 / steps);
        for (int i = 0; i < steps && !isRemoved(); i++) {
            Vec3 from = position();
            Vec3 to = from.add(step);
            BlockPos cell = BlockPos.containing(to.x(), to.y(), to.z());
            if (!level().getBlockState(cell).isAir()) {
                onHit(new BlockHitResult(to, enteredFace(BlockPos.containing(from.x(), from.y(), from.z()), cell), cell, false));
                return;
            }
            setPos(to);
            for (Entity e : level().getEntitiesOfClass(Entity.class, getBoundingBox())) {
                if (canHitEntity(e)) {
                    onHit(new EntityHitResult(e));
                    return;
                }
            }
        }
        if (!isNoGravity()) setDeltaMovement(getDeltaMovement().scale(0.99).add(0.0, -getDefaultGravity(), 0.0));
        if (getY() < Level.MIN_Y - 64) discard();
    }

    /** The face of the block that a move from the cell {@code from} enters through. */
    private static Direction enteredFace(BlockPos from, BlockPos cell) {
        if (from.getY() != cell.getY()) return from.getY() > cell.getY() ? Direction.UP : Direction.DOWN;
        if (from.getX() != cell.getX()) return from.getX() > cell.getX() ? Direction.EAST : Direction.WEST;
        if (from.getZ() != cell.getZ()) return from.getZ() > cell.getZ() ? Direction.SOUTH : Direction.NORTH;
        return Direction.UP;
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult hit) onHitEntity(hit);
        else if (result instanceof BlockHitResult hit) onHitBlock(hit);
    }

    protected void onHitEntity(EntityHitResult hit) {}

    protected void onHitBlock(BlockHitResult hit) {}
}
