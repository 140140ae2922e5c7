// Stand-in for the game's LightningBolt: a bolt entity that lasts a moment; a visual-only bolt harms nothing (this one never burns or hurts).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    public void setVisualOnly(boolean visualOnly) {}

    /** The flash is gone after a few ticks. */
    @Override
    public void tick() {
        super.tick();
        if (tickCount >= 3) discard();
    }
}
