/*
 * Holds one protected area's state: owner, dimension and centre position never change, while
 * health, fuel seconds, the compass flag and the member set can change. allows grants access to
 * the owner or any member. toKey uses the same format as keyOf, so a stored claim and a lookup by
 * dimension and position produce matching keys.
 */
package quamelor.cepa100.claims;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * A protected area keyed by dimension and centre position. A new claim starts with the compass
 * off and no members.
 */
public final class Claim {

    private final UUID owner;
    private final ResourceKey<Level> dimension;
    private final BlockPos pos;
    private double health;
    private long fuelSeconds;
    /**
     * getMembers hands out this live set, so membership changes are made by mutating it directly;
     * adding the same UUID twice keeps a single entry.
     */
    private final Set<UUID> members = new HashSet<>();
    private boolean compassOn;

    public Claim(UUID owner, ResourceKey<Level> dimension, BlockPos pos, double health, long fuelSeconds) {
        this.owner = owner;
        this.dimension = dimension;
        this.pos = pos;
        this.health = health;
        this.fuelSeconds = fuelSeconds;
    }

    public UUID getOwner() { return owner; }
    public ResourceKey<Level> getDimension() { return dimension; }
    public BlockPos getPos() { return pos; }
    public double getHealth() { return health; }
    public void setHealth(double health) { this.health = health; }
    public long getFuelSeconds() { return fuelSeconds; }
    public void setFuelSeconds(long fuelSeconds) { this.fuelSeconds = fuelSeconds; }
    public Set<UUID> getMembers() { return members; }
    public boolean isCompassOn() { return compassOn; }
    public void setCompassOn(boolean compassOn) { this.compassOn = compassOn; }

    /** El dueño y los miembros tienen acceso. */
    public boolean allows(UUID player) {
        return owner.equals(player) || members.contains(player);
    }

    public String toKey() { return keyOf(dimension, pos); }

    public static String keyOf(ResourceKey<Level> dim, BlockPos pos) {
        // Example: position (10, 64, -5) yields the dimension identifier followed by |10,64,-5.
        return dim.identifier() + "|" + pos.getX() + "," + pos.getY() + "," + pos.getZ();
    }
}
