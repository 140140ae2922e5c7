// Stand-in for the minimap mod: registers its restriction mob effects when the mod is present.
package xaero.common.effect;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class MinimapEffects {
    /** Registers the effects under the mod's namespace (called by the loader stand-in before other mods). */
    public static void register() {
        for (String name : new String[] {"no_entity_radar", "no_cave_maps", "no_minimap", "no_waypoints"}) {
            Registry.register(BuiltInRegistries.MOB_EFFECT, Identifier.fromNamespaceAndPath("xaerominimap", name + "_harmful"),
                    new MobEffect(MobEffectCategory.HARMFUL, 0) {});
        }
        for (String name : new String[] {"no_entity_radar", "no_cave_maps"}) {
            Registry.register(BuiltInRegistries.MOB_EFFECT, Identifier.fromNamespaceAndPath("xaerominimap", name),
                    new MobEffect(MobEffectCategory.BENEFICIAL, 0) {});
        }
    }
}
