// Stand-in for the game's DamageSources: the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource generic() { return new DamageSource("generic", null); }

    public DamageSource genericKill() { return new DamageSource("genericKill", null); }

    public DamageSource magic() { return new DamageSource("magic", null); }

    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }

    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob); }

    /**
     * The arrow itself is dropped here; the game's source keeps it as the direct entity.
     */
    public DamageSource arrow(Entity arrow, Entity shooter) { return new DamageSource("arrow", shooter); }

    public DamageSource fall() { return new DamageSource("fall", null); }
}
