/*
 * Filters the effect column of the inventory screen. The redirect replaces the
 * LocalPlayer.getActiveEffects call inside extractRenderState with a filtered list, so the player
 * keeps the effects and only their display is dropped. An effect is hidden only when its registry
 * id has the xaerominimap namespace and a path in OCULTOS_PATH.
 */
package quamelor.cepa100.client.mixin;

import java.util.Collection;
import java.util.Set;

import net.minecraft.client.gui.screens.inventory.EffectsInInventory;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Quita de la columna de efectos del inventario los 3 efectos de Xaero's
 * Minimap (sin mapas de cuevas / sin minimapa / sin waypoints).
 */
@Mixin(EffectsInInventory.class)
public class OcultarEfectosXaeroInventarioMixin {

    /**
     * Exact path matches, used only together with the namespace test.
     */
    private static final Set<String> OCULTOS_PATH = Set.of(
            "no_cave_maps_harmful", "no_minimap_harmful", "no_waypoints_harmful");

    @Redirect(method = "extractRenderState",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;getActiveEffects()Ljava/util/Collection;"))
    private Collection<MobEffectInstance> extremo3$sinEfectosFairPlayDeXaero(LocalPlayer jugador) {
        return jugador.getActiveEffects().stream()
                .filter(efecto -> {
                    // An effect with no registry key (null id) is kept.
                    Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(efecto.getEffect().value());
                    // Example: xaerominimap:no_minimap_harmful is removed, while
                    // minecraft:no_minimap_harmful or xaerominimap:other stays.
                    return id == null || !"xaerominimap".equals(id.getNamespace()) || !OCULTOS_PATH.contains(id.getPath());
                }).toList();
    }
}
