package quamelor.cepa100;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;

import quamelor.cepa100.mixin.EntityPasajeroAccessor;
import quamelor.cepa100.mixin.TextDisplayInvoker;

/**
 * Estilos de texto del mod y nametag de los jugadores.
 *
 * La fuente del mod (assets/extremo3/font/tema.json) es la normal más los iconos de uso privado
 * (corazón U+E003, moneda U+E010). El nametag es un {@link HiddenTextDisplay} montado sobre el
 * jugador con su nombre, el corazón y sus vidas; el propio jugador no lo recibe.
 */
public final class ChatTheme {
    /** Fuente del mod. */
    public static final Identifier FONT_ID = Identifier.fromNamespaceAndPath("extremo3", "tema");
    private static final FontDescription FONT = new FontDescription.Resource(FONT_ID);

    /** Texto base gris. */
    public static final Style BASE_STYLE = Style.EMPTY.withColor(TextColor.fromRgb(0xAAAAAA)).withItalic(false);
    /** Texto que acompaña a las vidas. */
    public static final Style LIFE_TEXT_STYLE = Style.EMPTY.withColor(TextColor.fromRgb(0xFFFFFF)).withItalic(false);
    /** Corazón dorado (icono de la fuente del mod). */
    public static final Style HEART_STYLE = Style.EMPTY.withColor(TextColor.fromRgb(0xFFD700)).withFont(FONT).withItalic(false);
    /** Espacio antes de un icono, en la misma fuente. */
    public static final Style SPACE_STYLE = Style.EMPTY.withFont(FONT).withItalic(false);
    /** Iconos en blanco (fuente del mod). */
    public static final Style ICON_STYLE = Style.EMPTY.withColor(TextColor.fromRgb(0xFFFFFF)).withFont(FONT).withItalic(false);

    private static final String HEART_ICON = "\uE003";
    /** Altura del nametag por encima de la hitbox del jugador. */
    private static final double NAMETAG_OFFSET = 0.5;

    /** Nametag montado de cada jugador. */
    private static final Map<UUID, HiddenTextDisplay> nametags = new HashMap<>();

    private ChatTheme() {}

    /** Pone el nametag al entrar y al reaparecer, y lo quita al salir. */
    public static void registerEvents() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> refreshNametag(handler.getPlayer()));
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> refreshNametag(newPlayer));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            HiddenTextDisplay old = nametags.remove(handler.getPlayer().getUUID());
            if (old != null) old.discard();
        });
    }

    /** Quita el nametag anterior del jugador y le monta uno nuevo con su nombre y sus vidas. */
    public static void refreshNametag(ServerPlayer player) {
        HiddenTextDisplay old = nametags.remove(player.getUUID());
        if (old != null) old.discard();

        HiddenTextDisplay tag = new HiddenTextDisplay(EntityTypes.TEXT_DISPLAY, player.level());
        ((TextDisplayInvoker) tag).extremo3$setText(player.getName().copy().setStyle(LIFE_TEXT_STYLE)
                .append(Component.literal(" ").setStyle(LIFE_TEXT_STYLE))
                .append(Component.literal(HEART_ICON).setStyle(HEART_STYLE))
                .append(Component.literal(" " + PlayerLives.getLives(player)).setStyle(LIFE_TEXT_STYLE)));
        tag.setHiddenFrom(player.getUUID());
        tag.setMountHeight(player.getBbHeight() + NAMETAG_OFFSET);
        tag.setPos(player.getX(), player.getY() + tag.mountHeight(), player.getZ());
        player.level().addFreshEntity(tag);

        // Montado a mano: el vehículo y la lista de pasajeros del jugador.
        ((EntityPasajeroAccessor) tag).extremo3$setVehicle(player);
        ((EntityPasajeroAccessor) player).extremo3$addPassenger(tag);
        nametags.put(player.getUUID(), tag);
    }
}
