/*
 * Chicken variant that targets players in melee and can switch between walking and flying at
 * runtime. registerGoals builds one walking and one flying wander goal and keeps both. setFlying
 * swaps which of them sits at priority 2, replaces the move control and turns gravity off or on.
 * Navigation is the flying kind in both modes. Both flags are saved with the entity and restored
 * on load, and fall damage is ignored while flying.
 */
package quamelor.cepa100.mobs;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Gallina personalizada con capacidad de volar de forma nativa.
 */
public class FlyingChicken extends Chicken implements SulfurMob {

    /**
     * This is set through setSlowFall, saved under "AplicaCaidaLenta" and restored on load.
     */
    private boolean slowFall = false;
    /**
     * This holds the current mode. setFlying keeps it in step with gravity, the move control and
     * the active wander goal.
     */
    private boolean flying = false;

    // Goals preservados para alternar entre caminar y volar sin reconstruirlos
    private WaterAvoidingRandomStrollGoal walkGoal;
    /**
     * Both goals are created once and reused, so removeGoal in setFlying targets the same instance
     * that was added.
     */
    private WaterAvoidingRandomFlyingGoal flyGoal;

    public FlyingChicken(EntityType<? extends Chicken> entityType, Level level) {
        super(entityType, level);

    }

    @Override
    protected void registerGoals() {
        // The parent constructor calls this on the server before this class's field initializers
        // run. The two goal fields have no initializer, so the instances made here survive
        // construction.
        if (this.walkGoal == null) {
            this.walkGoal = new WaterAvoidingRandomStrollGoal(this, 1.0D);
        }
        if (this.flyGoal == null) {
            this.flyGoal = new WaterAvoidingRandomFlyingGoal(this, 1.0D);
        }

        // A lower number means a higher priority: floating in water first, then melee, then
        // wandering at slot 2, which is the slot setFlying swaps.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The chicken chases at 1.25 speed. The false argument means it does not keep pursuing a
        // target it can no longer see.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.25D, false));
        this.goalSelector.addGoal(2, this.walkGoal);
        this.goalSelector.addGoal(3, new RandomLookAroundGoal(this));

        // This picks the nearest player as the target. The true argument requires line of sight.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // Flying navigation is used in both modes. Only gravity, the move control and the wander
        // goal change with the mode.
        return new FlyingPathNavigation(this, level);
    }

    // ============================================
    // --- Capacidad de vuelo ---
    // ============================================

    public void setSlowFall(boolean slowFall) {
        this.slowFall = slowFall;
    }

    public boolean isSlowFall() {
        return slowFall;
    }

    public void setFlying(boolean flying) {
        // A repeated call with the same mode returns early, so a wander goal is never added twice.
        if (this.flying == flying) return;
        this.flying = flying;
        this.setNoGravity(flying);
        if (flying) {
            // The arguments are a maximum turn of 20 degrees and true for hovering, so it can hold
            // its height with gravity off.
            this.moveControl = new FlyingMoveControl(this, 20, true);
            // The active wander goal is removed before the other is added, so only one occupies
            // slot 2.
            this.goalSelector.removeGoal(this.walkGoal);
            this.goalSelector.addGoal(2, this.flyGoal);
        } else {
            this.moveControl = new MoveControl(this);
            this.goalSelector.removeGoal(this.flyGoal);
            this.goalSelector.addGoal(2, this.walkGoal);
        }
    }

    public boolean isFlying() {
        return flying;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // The flying state is stored under "PuedeVolar". readAdditionalSaveData reads it back
        // under the same key.
        output.putBoolean("PuedeVolar", flying);
        output.putBoolean("AplicaCaidaLenta", slowFall);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // This goes through setFlying rather than the field, so gravity, the move control and the
        // goals match the saved mode. A missing key reads as false.
        this.setFlying(input.getBooleanOr("PuedeVolar", false));
        this.slowFall = input.getBooleanOr("AplicaCaidaLenta", false);
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        // A flying chicken never takes fall damage. Otherwise the vanilla rules apply.
        if (this.flying) return false;
        return super.causeFallDamage(fallDistance, multiplier, source);
    }

    // ============================================
    // --- Configuración ---
    // ============================================

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData entityData) {
        SpawnGroupData result = super.finalizeSpawn(world, difficulty, spawnReason, entityData);
        // The configuration runs after the parent's spawn setup, so it is applied last. The
        // parent's group data is returned unchanged.
        applyConfig();
        return result;
    }
}
