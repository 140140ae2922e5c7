package quamelor.cepa100.bomb;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import quamelor.cepa100.ModItems;
import quamelor.cepa100.mobs.ModEntities;

/**
 * Proyectil de la Bomba Adhesiva: lánzalo, se clava al primer bloque con el que
 * choque y 3 segundos después explota rompiendo los bloques cercanos. Los
 * bloques protegidos se ignoran.
 */
public class StickyBombProjectile extends ThrowableItemProjectile {

    /** 3 segundos a 20 ticks/s. */
    private static final int FUSE_TICKS = 60;

    /**
     * Set once by the first onHit and never reset, so tick() switches for good from flight to the
     * stuck countdown.
     */
    private boolean landed = false;
    /**
     * Reset to FUSE_TICKS again on landing, so the countdown always starts from the full 60 ticks
     * at the first hit.
     */
    private int fuseTicks = FUSE_TICKS;
    /** Posición donde la bomba queda pegada; es el centro de la explosión. */
    private BlockPos stuckPos = null;

    public StickyBombProjectile(EntityType<? extends StickyBombProjectile> type, Level level) {
        super(type, level);
    }

    public StickyBombProjectile(Level level, LivingEntity owner) {
        super(ModEntities.STICKY_BOMB, owner, level, new ItemStack(ModItems.stickyBomb));
    }

    // --- Item con el que se muestra el proyectil ---

    @Override
    protected Item getDefaultItem() {
        return ModItems.stickyBomb;
    }

    // --- Comportamiento propio ---

    @Override
    public void tick() {
        // Before landing, the parent tick handles movement and collision, and that collision is
        // what calls onHit.
        if (!this.landed) {
            super.tick(); // vuelo normal (gravedad, colisión)
            return;
        }
        // Pegada (sin gravedad, quieta): cuenta el fuse en el servidor
        if (this.level() instanceof ServerLevel sl) {
            // Only the server counts down. The client never decrements, so the explosion and
            // discard happen only on the server.
            this.fuseTicks--;
            if (this.fuseTicks <= 0) {
                explode(sl);
                // Without the discard, fuseTicks stays at or below 0 and the bomb would explode
                // again on every following tick.
                this.discard(); // solo el proyectil desaparece al explotar
                return;
            }
        }
        // Humito mientras cuenta, visible en cliente
        if (this.level().isClientSide()) {
            this.level().addParticle(ParticleTypes.SMOKE,
                    getX(), getY() + 0.1, getZ(), 0.0, 0.02, 0.0);
        }
    }

    @Override
    protected void onHit(HitResult hitResult) {
        // Primer impacto: si no se adhirió, entra en cuenta atrás de 3 s y se queda pegada.
        // Impactos posteriores se ignoran: el fuse sigue corriendo.
        if (this.landed) {
            return;
        }
        this.landed = true;
        this.fuseTicks = FUSE_TICKS;
        // Centro de la explosión: el bloque expuesto por la cara impactada
        if (hitResult instanceof BlockHitResult bhr) {
            // This is the cell next to the struck face, not the struck block. For example, hitting
            // the top face of (0,64,0) gives (0,65,0).
            this.stuckPos = bhr.getBlockPos().relative(bhr.getDirection());
        }
        // Queda clavada donde impacta (sin rebotar ni seguir cayendo)
        setDeltaMovement(Vec3.ZERO);
        // tick() no longer calls super once landed, and no gravity with zero velocity keeps the
        // bomb where it hit.
        setNoGravity(true);
        // Squish discreto al clavarse
        level().playSound(null, getX(), getY(), getZ(),
                SoundEvents.SLIME_SQUISH, SoundSource.NEUTRAL, 0.6F, 1.2F);
    }

    // A stuck bomb saves its landed state and fuse, so it counts on after a reload.
    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("Pegada", landed);
        output.putInt("Mecha", fuseTicks);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.landed = input.getBooleanOr("Pegada", false);
        this.fuseTicks = input.getIntOr("Mecha", FUSE_TICKS);
    }

    private void explode(ServerLevel level) {
        // Explota donde quedó pegada (o donde esté, si no se pegó a un bloque)
        ServerPlayer owner = getOwner() instanceof ServerPlayer sp ? sp : null;
        // Entity hits leave stuckPos null, so the bomb uses its current block position. Non-player
        // throwers pass a null owner, which skips the claim check.
        BlastExplosions.explode(level, stuckPos != null ? stuckPos : blockPosition(), owner);
    }

}
