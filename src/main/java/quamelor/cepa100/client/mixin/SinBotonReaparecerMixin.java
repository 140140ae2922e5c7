/*
 * After the death screen's init has built its widgets, removes the first exit button from the
 * screen and requests a respawn from the local player at once. The hook runs at the end of each
 * init call, so both steps repeat whenever init runs again.
 */
package quamelor.cepa100.client.mixin;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Al abrir la pantalla de muerte se quita el primer boton de salida y el
 * jugador reaparece directamente, sin ningun click.
 */
@Mixin(DeathScreen.class)
public abstract class SinBotonReaparecerMixin extends Screen {

    /**
     * Removing the button from this list as well as from the screen means later code that walks
     * exitButtons no longer reaches it.
     */
    @Shadow @Final private List<Button> exitButtons;
    @Shadow @Final private LocalPlayer player;

    protected SinBotonReaparecerMixin(Component titulo) {
        super(titulo);
    }

    @Inject(method = "init", at = @At("RETURN"))
    private void extremo3$respawnearDirecto(CallbackInfo ci) {
        // Guard so remove(0) never runs on an empty list.
        if (!this.exitButtons.isEmpty()) {
            this.removeWidget(this.exitButtons.remove(0));
        }
        // The respawn is requested even when no button was removed.
        this.player.respawn();
    }
}
