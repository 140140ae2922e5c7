package quamelor.cepa100.mixin;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Acceso al vínculo de pasajero de {@link Entity} (campo {@code vehicle},
 * método {@code addPassenger}).
 */
@Mixin(Entity.class)
public interface EntityPasajeroAccessor {

    /** Sobrescribe el vehículo en el que está montada la entidad. */
    @Accessor("vehicle")
    void extremo3$setVehicle(Entity vehicle);

    /** Agrega {@code passenger} como pasajero de la entidad. */
    @Invoker("addPassenger")
    void extremo3$addPassenger(Entity passenger);
}
