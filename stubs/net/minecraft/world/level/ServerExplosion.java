// Stand-in for the game's ServerExplosion: breaks the blocks its blast overcomes (no entity damage, no fire).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ServerExplosion {
    private final ServerLevel level;
    private final Vec3 center;
    private final float radius;

    public ServerExplosion(ServerLevel level, Entity source, Vec3 center, float radius) {
        this.level = level;
        this.center = center;
        this.radius = radius;
    }

    public ServerLevel level() { return level; }

    /**
     * The blast weakens with distance: a block breaks when the strength left where it stands
     * (radius minus distance) beats its resistance, (resistance + 0.3) * 0.3.
     */
    private List<BlockPos> calculateExplodedPositions() {
        List<BlockPos> positions = new ArrayList<>();
        int r = (int) Math.ceil(radius);
        BlockPos c = BlockPos.containing(center.x(), center.y(), center.z());
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = c.offset(dx, dy, dz);
                    BlockState state = level.getBlockState(pos);
                    if (state.isAir()) continue;
                    double left = radius - Math.sqrt(pos.distSqr(c));
                    if (left > (state.getBlock().getExplosionResistance() + 0.3) * 0.3) positions.add(pos);
                }
            }
        }
        return positions;
    }

    public void explode() {
        for (BlockPos pos : calculateExplodedPositions()) level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }
}
