// Stand-in for the game's NetherPortalBlock: after 80 ticks a player goes between the overworld and the Nether (coordinates / 8 or x 8); no portal building.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public class NetherPortalBlock extends Block implements Portal {
    public NetherPortalBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) { entity.setAsInsidePortal(this, pos); }

    @Override
    public int getPortalTransitionTime(ServerLevel level, Entity entity) { return entity instanceof Player ? 80 : 0; }

    @Override
    public TeleportTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos) {
        boolean toNether = level.dimension() != Level.NETHER;
        ServerLevel target = level.getServer().getLevel(toNether ? Level.NETHER : Level.OVERWORLD);
        if (target == null) return null;
        double scale = toNether ? 1.0 / 8.0 : 8.0;
        // No portal is searched for or built at the scaled point.
        return new TeleportTransition(target, new Vec3(entity.getX() * scale, entity.getY(), entity.getZ() * scale),
                Vec3.ZERO, entity.getYRot(), entity.getXRot());
    }
}
