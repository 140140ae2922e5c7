// Stand-in for the game's Husk.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Husk extends Zombie {
    public Husk(EntityType<? extends Husk> type, Level level) { super(type, level); }

    /** This kind does not burn in the sun. */
    @Override protected boolean isSunSensitive() { return false; }
}
