package quamelor.cepa100;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Entidad de texto que no se envía al jugador registrado con
 * {@link #setHiddenFrom}; el resto de jugadores la recibe normalmente.
 */
public class HiddenTextDisplay extends Display.TextDisplay {

    /** Jugador al que no se envía esta entidad. */
    private UUID hiddenFrom;

    /** Opacidad guardada (se lee con {@link #getOpacity()}). */
    private float opacity;

    public HiddenTextDisplay(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** Registra al jugador para el que esta entidad no se envía. */
    public void setHiddenFrom(UUID playerUuid) {
        this.hiddenFrom = playerUuid;
    }

    /** Guarda la opacidad. */
    public void setOpacity(float opacity) {
        // Only stored here and read back by getOpacity; this class does not send it to clients.
        this.opacity = opacity;
    }

    public float getOpacity() {
        return opacity;
    }

    /** Altura de montaje sobre el vehículo (la lee CuboEnCabezaMixin). */
    private double mountHeight;

    /** Fija la altura de montaje; la pone quien crea el display. */
    public void setMountHeight(double height) {
        this.mountHeight = height;
    }

    public double mountHeight() {
        return mountHeight;
    }

    /**
     * No se envía al jugador cuyo UUID está en {@code hiddenFrom}; para el resto
     * se aplica el comportamiento normal.
     */
    @Override
    public boolean broadcastToPlayer(ServerPlayer player) {
        // With hiddenFrom null the entity goes to every player super allows. The hidden player is
        // refused even when super would send it.
        if (this.hiddenFrom != null && this.hiddenFrom.equals(player.getUUID())) return false;
        return super.broadcastToPlayer(player);
    }
}
