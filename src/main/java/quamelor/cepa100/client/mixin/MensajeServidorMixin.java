/*
 * Sets the tag argument of every ChatComponent.addMessage call to null at the method head, so each
 * message is stored and drawn without a GuiMessageTag, whatever tag the caller passed.
 */
package quamelor.cepa100.client.mixin;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Ningun mensaje del chat lleva etiqueta (GuiMessageTag). */
@Mixin(ChatComponent.class)
public abstract class MensajeServidorMixin {

    /**
     * argsOnly limits the match to parameters, so the GuiMessageTag argument is replaced before
     * the method body reads it.
     */
    @ModifyVariable(method = "addMessage", at = @At("HEAD"), argsOnly = true)
    private GuiMessageTag extremo3$sinBarraDeEtiqueta(GuiMessageTag etiqueta) {
        return null; // sin etiqueta
    }
}
