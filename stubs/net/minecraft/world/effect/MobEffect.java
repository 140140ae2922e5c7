// Stand-in for the game's MobEffect: a kind of effect (its category and colour are read by nothing here).
package net.minecraft.world.effect;

public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {}
}
