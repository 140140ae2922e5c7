// Stand-in for the game's MoveControl: how a mob steers on the ground (no physics here).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    public MoveControl(Mob mob) {}
}
