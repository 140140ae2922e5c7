// Stand-in for the game's EndPortalBlock: at once to the End platform, or from the End back to the world spawn.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public class EndPortalBlock extends Block implements Portal {
    public EndPortalBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) { entity.setAsInsidePortal(this, pos); }

    @Override
    public TeleportTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos) {
        boolean toEnd = level.dimension() != Level.END;
        ServerLevel target = level.getServer().getLevel(toEnd ? Level.END : Level.OVERWORLD);
        if (target == null) return null;
        // The game also builds an obsidian platform at the End and sends players leaving the End
        // to their own respawn point, and this stub does neither.
        Vec3 at = toEnd ? new Vec3(100.5, 49, 0.5) : Vec3.atBottomCenterOf(level.getServer().getSpawnPos());
        return new TeleportTransition(target, at, Vec3.ZERO, entity.getYRot(), entity.getXRot());
    }
}
