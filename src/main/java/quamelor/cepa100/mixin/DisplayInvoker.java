package quamelor.cepa100.mixin;

import com.mojang.math.Transformation;

import net.minecraft.util.Brightness;
import net.minecraft.world.entity.Display;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Expone setters no públicos de {@code net.minecraft.world.entity.Display}.
 */
@Mixin(Display.class)
public interface DisplayInvoker {

    /** Escala/rota el contenido del display dentro de su entidad. */
    @Invoker("setTransformation")
    void extremo3$setTransformation(Transformation transformation);

    /** Fuerza el nivel de brillo del display, independiente del lugar del mundo. */
    @Invoker("setBrightnessOverride")
    void extremo3$setBrightnessOverride(Brightness brightness);
}
