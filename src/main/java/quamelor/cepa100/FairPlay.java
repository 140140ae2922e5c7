/*
 * This code keeps restriction status effects from the xaerominimap namespace on every player,
 * looking each effect up by id in the effect registry. The entity-radar restriction is always
 * applied. Three other restrictions follow boolean toggles that are read from and saved to the
 * "xaero_fairplay" config section. Restrictions are reapplied on join, on respawn, every 100
 * ticks, and right after any toggle changes. If an id is not registered, the Optional from the
 * registry is empty and that effect is silently skipped.
 */
package quamelor.cepa100;

import com.google.gson.JsonObject;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;

public final class FairPlay {

    /**
     * The "harmful" effects are the ones added to impose a restriction.
     */
    private static final Identifier noEntityRadarHarmful = Identifier.fromNamespaceAndPath("xaerominimap", "no_entity_radar_harmful");
    private static final Identifier noCaveMapsHarmful = Identifier.fromNamespaceAndPath("xaerominimap", "no_cave_maps_harmful");
    private static final Identifier noMinimapHarmful = Identifier.fromNamespaceAndPath("xaerominimap", "no_minimap_harmful");
    private static final Identifier noWaypointsHarmful = Identifier.fromNamespaceAndPath("xaerominimap", "no_waypoints_harmful");

    /**
     * These non-harmful counterparts are always stripped, so a player can never keep them.
     */
    private static final Identifier noEntityRadar = Identifier.fromNamespaceAndPath("xaerominimap", "no_entity_radar");
    private static final Identifier noCaveMaps = Identifier.fromNamespaceAndPath("xaerominimap", "no_cave_maps");

    /**
     * 100 ticks is about five seconds at the normal 20 ticks per second.
     */
    private static final int CHECK_INTERVAL_TICKS = 100;
    private static int tickCounter = 0;

    /**
     * These values are the defaults used when a key is missing from the config.
     */
    private static boolean noCaveMapsActive = false;
    private static boolean noMinimapActive = true;
    private static boolean noWaypointsActive = true;

    private FairPlay() {
    }

    public static void loadConfig() {
        // A missing key leaves its default in place, and a value that is present overwrites it.
        JsonObject section = ConfigStore.getSection("xaero_fairplay");
        if (section.has("no_cueva_activado")) {
            noCaveMapsActive = section.get("no_cueva_activado").getAsBoolean();
        }
        if (section.has("no_minimapa_activado")) {
            noMinimapActive = section.get("no_minimapa_activado").getAsBoolean();
        }
        if (section.has("no_waypoints_activado")) {
            noWaypointsActive = section.get("no_waypoints_activado").getAsBoolean();
        }

        // If any of the three keys is missing, all current values are written back so the section
        // ends up complete.
        if (!section.has("no_cueva_activado") || !section.has("no_minimapa_activado") || !section.has("no_waypoints_activado")) {
            saveConfig();
        }
    }

    public static void registerEvents() {
        // Applying on join avoids waiting up to 100 ticks for the periodic sweep.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> applyRestrictions(handler.getPlayer()));

        // Respawn creates a new player entity, so its effects are set up again here.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> applyRestrictions(newPlayer));

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tickCounter++;
            // The counter reaches 100 on the hundredth tick, triggers a sweep and resets to 0, so
            // sweeps run on every 100th tick.
            if (tickCounter < CHECK_INTERVAL_TICKS) {
                return;
            }
            tickCounter = 0;
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                applyRestrictions(player);
            }
        });
    }

    public static boolean getNoCaveMaps() {
        return noCaveMapsActive;
    }

    public static boolean getNoMinimap() {
        return noMinimapActive;
    }

    public static boolean getNoWaypoints() {
        return noWaypointsActive;
    }

    /**
     * Each setter persists the new value, then reapplies to all online players, so turning a
     * toggle off removes its effect right away.
     */
    public static void setNoCaveMaps(boolean enabled, MinecraftServer server) {
        noCaveMapsActive = enabled;
        saveConfig();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            applyRestrictions(player);
        }
    }

    public static void setNoMinimap(boolean enabled, MinecraftServer server) {
        noMinimapActive = enabled;
        saveConfig();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            applyRestrictions(player);
        }
    }

    public static void setNoWaypoints(boolean enabled, MinecraftServer server) {
        noWaypointsActive = enabled;
        saveConfig();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            applyRestrictions(player);
        }
    }

    /**
     * All three flags are written on every save, whichever one changed.
     */
    private static void saveConfig() {
        JsonObject section = ConfigStore.getSection("xaero_fairplay");
        section.addProperty("no_cueva_activado", noCaveMapsActive);
        section.addProperty("no_minimapa_activado", noMinimapActive);
        section.addProperty("no_waypoints_activado", noWaypointsActive);
        ConfigStore.save();
    }

    /**
     * The forbidden non-harmful effects are removed before any harmful effect is added.
     */
    private static void applyRestrictions(ServerPlayer player) {
        // SIEMPRE remover los efectos positivos
        removeMobEffect(player, noEntityRadar);
        removeMobEffect(player, noCaveMaps);

        // SIEMPRE añadir el efecto que desactiva el radar de entidades
        addMobEffect(player, noEntityRadarHarmful);

        if (noCaveMapsActive) {
            addMobEffect(player, noCaveMapsHarmful);
        } else {
            removeMobEffect(player, noCaveMapsHarmful);
        }

        if (noMinimapActive) {
            addMobEffect(player, noMinimapHarmful);
        } else {
            removeMobEffect(player, noMinimapHarmful);
        }

        if (noWaypointsActive) {
            addMobEffect(player, noWaypointsHarmful);
        } else {
            removeMobEffect(player, noWaypointsHarmful);
        }
    }

    private static void removeMobEffect(ServerPlayer player, Identifier effectId) {
        BuiltInRegistries.MOB_EFFECT.get(effectId).ifPresent(holder -> {
            // The hasEffect check means removeEffect is only called when the effect is actually
            // present.
            if (player.hasEffect(holder)) {
                player.removeEffect(holder);
            }
        });
    }

    private static void addMobEffect(ServerPlayer player, Identifier effectId) {
        BuiltInRegistries.MOB_EFFECT.get(effectId).ifPresent(holder -> {
            // An effect is added only when absent, so repeated sweeps leave the existing instance
            // alone. The duration of -1 makes it infinite, the amplifier is 0, and the flags are
            // ambient on, particles off and icon off.
            if (!player.hasEffect(holder)) {
                player.addEffect(new MobEffectInstance(holder, -1, 0, true, false, false));
            }
        });
    }
}
