package quamelor.cepa100.mixin;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Expone el setter no público del texto de {@code Display.TextDisplay} (lo usa el nametag de
 * {@code ChatTheme}).
 */
@Mixin(Display.TextDisplay.class)
public interface TextDisplayInvoker {

    /** Cambia el texto que muestra el display. */
    @Invoker("setText")
    void extremo3$setText(Component text);
}
