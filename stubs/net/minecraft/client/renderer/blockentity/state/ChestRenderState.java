// Stand-in for the game's ChestRenderState: a chest's half, facing and lid openness for one frame.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.ChestType;

public class ChestRenderState extends BlockEntityRenderState {
    public ChestType type = ChestType.SINGLE;
    public Direction facing = Direction.SOUTH;
    public float open;
}
