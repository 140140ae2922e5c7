// Stand-in for the game's DamageSources: the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource generic() { return new DamageSource("generic", null, null); }

    public DamageSource genericKill() { return new DamageSource("genericKill", null, null); }

    public DamageSource magic() { return new DamageSource("magic", null, null); }

    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }

    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob, mob); }

    public DamageSource arrow(Entity arrow, Entity shooter) { return new DamageSource("arrow", arrow, shooter); }

    public DamageSource fall() { return new DamageSource("fall", null, null); }
}
