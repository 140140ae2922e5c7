// Stand-in for the game's DeathProtection: a held item that saves its holder from death, with the effects it gives.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public record DeathProtection(List<MobEffectInstance> deathEffects) {
    public static final DeathProtection TOTEM_OF_UNDYING = new DeathProtection(List.of(
            new MobEffectInstance(MobEffects.REGENERATION, 900, 1),
            new MobEffectInstance(MobEffects.ABSORPTION, 100, 1),
            new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 800, 0)));
}
