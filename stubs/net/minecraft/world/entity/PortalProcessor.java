// Stand-in for the game's PortalProcessor: counts an entity's ticks inside a portal and resolves its destination.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.portal.TeleportTransition;

public class PortalProcessor {
    private final Portal portal;
    private BlockPos entryPosition;
    private int portalTime;
    private boolean insidePortalThisTick = true;

    public PortalProcessor(Portal portal, BlockPos entryPosition) {
        this.portal = portal;
        this.entryPosition = entryPosition;
    }

    /** True once the entity has stood inside long enough; out of the portal the count decays. */
    public boolean processPortalTeleportation(ServerLevel level, Entity entity, boolean allowedToTeleport) {
        if (!insidePortalThisTick) {
            portalTime = Math.max(0, portalTime - 4);
            return false;
        }
        insidePortalThisTick = false;
        return allowedToTeleport && portalTime++ >= portal.getPortalTransitionTime(level, entity);
    }

    public TeleportTransition getPortalDestination(ServerLevel level, Entity entity) {
        return portal.getPortalDestination(level, entity, entryPosition);
    }

    public boolean isSamePortal(Portal other) { return portal == other; }

    public void updateEntryPosition(BlockPos pos) { this.entryPosition = pos; }

    public void setAsInsidePortalThisTick(boolean inside) { this.insidePortalThisTick = inside; }

    public boolean hasExpired() { return portalTime <= 0 && !insidePortalThisTick; }
}
