// Stand-in for the game's LivingEntity: health, attributes and effects; damage and death fire Fabric's events.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    protected boolean dead;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR)
                .add(Attributes.SCALE).add(Attributes.JUMP_STRENGTH).add(Attributes.WAYPOINT_TRANSMIT_RANGE)
                .add(Attributes.WAYPOINT_RECEIVE_RANGE);
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }

    public float getHealth() { return health; }

    public void setHealth(float value) { this.health = Math.max(0f, Math.min(value, getMaxHealth())); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public void heal(float amount) {
        if (getHealth() > 0) setHealth(getHealth() + amount);
    }

    public boolean isDeadOrDying() { return health <= 0f; }

    @Override public boolean isAlive() { return !isRemoved() && health > 0f; }

    /**
     * Server damage: ALLOW_DAMAGE may refuse it; health drops by the amount; at zero health ALLOW_DEATH
     * decides, then a totem may save, else the entity dies; a hit that did not kill fires AFTER_DAMAGE.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isRemoved() || dead || health <= 0f) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        float taken = actuallyHurt(level, source, amount);
        if (isDeadOrDying() && ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)
                && !checkTotemDeathProtection(source)) {
            die(source);
            return true;
        }
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, taken, false);
        return true;
    }

    protected float actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        amount = getDamageAfterMagicAbsorb(source, amount);
        float taken = Math.min(amount, getHealth());
        setHealth(getHealth() - amount);
        return taken;
    }

    /** What is left of the damage after protective effects and enchantments; the plain entity keeps it all. */
    protected float getDamageAfterMagicAbsorb(DamageSource source, float amount) { return amount; }

    /**
     * A held item with death protection (a totem of undying) saves the entity from damage that does not
     * bypass invulnerability: one is used up, health goes to 1, effects are cleared and its effects given.
     */
    protected boolean checkTotemDeathProtection(DamageSource source) {
        if (source.isBypassInvul()) return false;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = getItemInHand(hand);
            net.minecraft.world.item.component.DeathProtection protection = stack.get(net.minecraft.core.component.DataComponents.DEATH_PROTECTION);
            if (protection == null) continue;
            stack.shrink(1);
            setHealth(1.0f);
            removeAllEffects();
            for (MobEffectInstance effect : protection.deathEffects()) addEffect(new MobEffectInstance(effect));
            return true;
        }
        return false;
    }

    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        onDied();
    }

    /** What happens to the body after death; mobs are removed. */
    protected void onDied() { remove(RemovalReason.KILLED); }

    private final Map<EquipmentSlot, ItemStack> equipment = new java.util.EnumMap<>(EquipmentSlot.class);

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }

    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance old = activeEffects.get(instance.getEffect());
        if (old != null && old.getAmplifier() > instance.getAmplifier()) return false;
        activeEffects.put(instance.getEffect(), instance);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect) != null; }

    public boolean removeAllEffects() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    @Override
    public void tick() {
        super.tick();
        activeEffects.values().removeIf(e -> !e.tick());
    }

    /** The type's box scaled by the SCALE attribute. */
    @Override
    public EntityDimensions getDimensions() { return super.getDimensions().scale((float) getAttributeValue(Attributes.SCALE)); }

    /** Landing after a fall: the blocks beyond 3 hurt, one point each (times the multiplier). */
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((fallDistance - 3.0) * multiplier);
        if (damage <= 0 || !(level() instanceof ServerLevel server)) return false;
        hurtServer(server, source, damage);
        return true;
    }

    /** Body and head yaw, this tick and the last (the client interpolates between them; the stand-in reads none). */
    public float yBodyRot, yBodyRotO, yHeadRotO;

    public void setYHeadRot(float yHeadRot) {}
}
