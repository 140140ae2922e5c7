package quamelor.cepa100.mobs;

import net.minecraft.world.entity.Mob;

public interface SulfurMob {
    /**
     * Does nothing for non-Mob implementers or types without a variant.
     */
    default void applyConfig() {
        if (this instanceof Mob mob) {
            quamelor.cepa100.spawn.MobVariant variant = quamelor.cepa100.spawn.MobTable.getVariant(mob.getType());
            if (variant != null) {
                quamelor.cepa100.spawn.MobTable.applyVariant(mob, variant);
            }
        }
    }
}
