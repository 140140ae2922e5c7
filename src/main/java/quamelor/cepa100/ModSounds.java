/*
 * Declares the mod's custom sound events and registers each one in the built-in sound event
 * registry under the "extremo3" namespace. Every constant registers itself while this class is
 * initialized, in declaration order, so calling the empty bootstrap method is enough to register
 * them all.
 */
package quamelor.cepa100;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/**
 * Sonidos personalizados del mod, registrados con el identificador
 * {@code extremo3:<ruta>}.
 */
public final class ModSounds {
    public static final Holder<SoundEvent> PVP_ON = registerSound("pvp_on");

    public static final Holder<SoundEvent> PVP_OFF = registerSound("pvp_off");

    public static final Holder<SoundEvent> LOST_PLAYER_HEART = registerSound("corazon_perdido_jugador");

    public static final Holder<SoundEvent> ELIMINATED = registerSound("eliminado");

    public static final Holder<SoundEvent> LIFE_SLOT_LOST = registerSound("slot_vida_perdido");

    public static final Holder<SoundEvent> DIFFICULTY_CHANGE = registerSound("cambio_dificultad");

    public static final Holder<SoundEvent> VICTIM_DEATH = registerSound("muerte_victima");

    public static final Holder<SoundEvent> PLAYERS_DEATH = registerSound("muerte_jugadores");

    public static final Holder<SoundEvent> ANNOUNCEMENT = registerSound("anuncio");

    private ModSounds() {
    }

    /** Fuerza la carga de esta clase para registrar los sonidos a tiempo. */
    public static void bootstrap() {
    }

    /**
     * The path becomes a single identifier, which is used both as the registry key and as the
     * sound event's own location. The holder that registration returns is what the constants keep.
     */
    private static Holder<SoundEvent> registerSound(String path) {
        Identifier id = Identifier.fromNamespaceAndPath("extremo3", path);
        return Registry.registerForHolder(
                BuiltInRegistries.SOUND_EVENT,
                id,
                SoundEvent.createVariableRangeEvent(id)
        );
    }
}
