// Stand-in for the game's Entity: position, level, passengers and removal; no physics.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private RemovalReason removalReason;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private Component customName;
    private boolean customNameVisible;
    protected final RandomSource random = RandomSource.create();
    public int tickCount;
    /** Ticks of protection after a hit (the stand-in sets none, so every hit lands). */
    public int invulnerableTime;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public int getId() { return id; }

    public UUID getUUID() { return uuid; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) { setPos(pos.x(), pos.y(), pos.z()); }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    /** Blocks fallen since last on the ground (the stand-in moves entities only by setPos, so it stays 0 unless set). */
    public double fallDistance;

    /** Standing on a block: feet at a whole y with a non-air block right below. */
    public boolean onGround() {
        return level != null && y == Math.floor(y) && !level.getBlockState(BlockPos.containing(x, y - 1, z)).isAir();
    }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 v) { this.deltaMovement = v; }

    public RandomSource getRandom() { return random; }

    public double distanceToSqr(Entity other) { return position().distanceToSqr(other.position()); }

    public float distanceTo(Entity other) { return (float) position().distanceTo(other.position()); }

    public void tick() {
        tickCount++;
        checkInsideBlocks();
        handlePortal();
    }

    /** The block the entity stands in acts on it (a portal block starts the portal count). */
    private void checkInsideBlocks() {
        BlockPos pos = blockPosition();
        net.minecraft.world.level.block.state.BlockState state = level.getBlockState(pos);
        state.getBlock().entityInside(state, level, pos, this);
    }

    /** The portal the entity stands in, or null. */
    public PortalProcessor portalProcess;

    public void setAsInsidePortal(net.minecraft.world.level.block.Portal portal, BlockPos pos) {
        if (portalProcess == null || !portalProcess.isSamePortal(portal)) {
            portalProcess = new PortalProcessor(portal, pos);
        } else {
            portalProcess.updateEntryPosition(pos);
            portalProcess.setAsInsidePortalThisTick(true);
        }
    }

    /** Once the entity has been inside its portal long enough it goes to the portal's destination. */
    public void handlePortal() {
        if (portalProcess == null || !(level instanceof ServerLevel serverLevel)) return;
        if (portalProcess.processPortalTeleportation(serverLevel, this, !isPassenger())) {
            net.minecraft.world.level.portal.TeleportTransition transition = portalProcess.getPortalDestination(serverLevel, this);
            portalProcess = null;
            if (transition != null) teleport(transition);
        } else if (portalProcess.hasExpired()) {
            portalProcess = null;
        }
    }

    /** Moves the entity to the transition's level and position. */
    public Entity teleport(net.minecraft.world.level.portal.TeleportTransition transition) {
        if (transition.newLevel() != level) {
            level.getAllEntities().remove(this);
            transition.newLevel().addFreshEntity(this);
        }
        setPos(transition.position());
        setDeltaMovement(transition.deltaMovement());
        setYRot(transition.yRot());
        setXRot(transition.xRot());
        transition.postTeleportTransition().onTransition(this);
        return this;
    }

    /** Whether the entity is sent to that player's client; every entity is by default. */
    public boolean broadcastToPlayer(net.minecraft.server.level.ServerPlayer player) { return true; }

    protected void addPassenger(Entity passenger) { passengers.add(passenger); }

    public boolean isAlive() { return !isRemoved(); }

    public boolean isRemoved() { return removalReason != null; }

    public void remove(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        stopRiding();
        for (Entity passenger : List.copyOf(passengers)) passenger.stopRiding();
    }

    public void discard() { remove(RemovalReason.DISCARDED); }

    /** Damage taken on the server; a plain entity takes none. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }

    private boolean shiftKeyDown;

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }

    /** A player uses this entity; a plain entity does nothing. */
    public net.minecraft.world.InteractionResult interact(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    public Component getCustomName() { return customName; }

    public void setCustomName(Component name) { this.customName = name; }

    public boolean isCustomNameVisible() { return customNameVisible; }

    public void setCustomNameVisible(boolean visible) { this.customNameVisible = visible; }

    /** The entity's scoreboard team; the stand-in keeps no scoreboard, so none. */
    public net.minecraft.world.scores.PlayerTeam getTeam() { return null; }

    /** The name shown for this entity (no teams in the stand-in, so its name). */
    public Component getDisplayName() { return getName(); }

    public Component getName() { return customName != null ? customName : Component.literal(String.valueOf(net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath())); }

    public Entity getVehicle() { return vehicle; }

    public boolean isPassenger() { return vehicle != null; }

    public List<Entity> getPassengers() { return passengers; }

    public boolean startRiding(Entity target) {
        if (target == this || vehicle != null) return false;
        vehicle = target;
        target.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    // --- mobs, projectiles and riding ---

    public boolean noPhysics;
    public boolean blocksBuilding;
    private boolean noGravity;
    private EntityDimensions dimensions;
    /** The reason given to {@link EntityType#create(Level, EntitySpawnReason)}; handed to ALLOW_LOAD when added. */
    EntitySpawnReason spawnReason;

    public EntitySpawnReason getSpawnReason() { return spawnReason; }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public boolean isNoGravity() { return noGravity; }

    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    /** The glowing outline is drawn by clients only; the stand-in keeps none. */
    public void setGlowingTag(boolean glowing) {}

    public void push(double dx, double dy, double dz) { setDeltaMovement(deltaMovement.add(dx, dy, dz)); }

    /** The type's box; living entities scale it. */
    public EntityDimensions getDimensions() { return new EntityDimensions(type.getWidth(), type.getHeight()); }

    public void refreshDimensions() { this.dimensions = getDimensions(); }

    private EntityDimensions dimensions() {
        if (dimensions == null) refreshDimensions();
        return dimensions;
    }

    public float getBbWidth() { return dimensions().width(); }

    public float getBbHeight() { return dimensions().height(); }

    public net.minecraft.world.phys.AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new net.minecraft.world.phys.AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    /** Where a passenger sits, relative to this entity's position: on top of its box. */
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float partialTick) {
        return new Vec3(0.0, dimensions.height(), 0.0);
    }

    /** Moves a passenger to its seat on this entity. */
    public void positionRider(Entity passenger) {
        passenger.setPos(position().add(getPassengerAttachmentPoint(passenger, dimensions(), 1.0f)));
    }

    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {}

    protected void addAdditionalSaveData(net.minecraft.world.level.storage.ValueOutput output) {}

    protected void readAdditionalSaveData(net.minecraft.world.level.storage.ValueInput input) {}

    public boolean isPickable() { return false; }

    public boolean isPushable() { return false; }

    /** Damage seen on the client; a plain entity shows none. */
    public boolean hurtClient(DamageSource source) { return false; }

    /** A player uses this entity at a point on it; a plain entity does nothing. */
    public net.minecraft.world.InteractionResult interact(net.minecraft.world.entity.player.Player player,
            net.minecraft.world.InteractionHand hand, Vec3 location) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    public enum RemovalReason { KILLED, DISCARDED }

    private final java.util.Set<String> tags = new java.util.HashSet<>();

    public boolean addTag(String tag) { return tags.size() < 1024 && tags.add(tag); }

    public java.util.Set<String> entityTags() { return tags; }

    /** The horizontal direction the entity faces, from its yaw (0 south, 90 west, 180 north, 270 east). */
    public net.minecraft.core.Direction getDirection() {
        int quarter = (int) Math.floor(getYRot() / 90.0 + 0.5) & 3;
        return new net.minecraft.core.Direction[]{net.minecraft.core.Direction.SOUTH, net.minecraft.core.Direction.WEST,
                net.minecraft.core.Direction.NORTH, net.minecraft.core.Direction.EAST}[quarter];
    }

    public void setId(int id) { this.id = id; }

    private Pose pose = Pose.STANDING;

    public Pose getPose() { return pose; }

    /** The box size in a pose (the stand-in has one size for every pose). */
    public EntityDimensions getDimensions(Pose pose) { return getDimensions(); }
}
