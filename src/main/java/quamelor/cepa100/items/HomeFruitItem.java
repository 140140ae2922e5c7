package quamelor.cepa100.items;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

import quamelor.cepa100.CombatLogManager;

/**
 * Fruta del Hogar: lleva al jugador al Pueblo, el punto de reaparición del mundo (donde está el
 * Pozo de Monedas). No se consume, no funciona en combate y queda 30 minutos en recarga (el
 * juego no deja usarla mientras tanto; CooldownTooltip muestra lo que falta).
 */
public class HomeFruitItem extends Item {

    /** 30 minutes at 20 ticks per second. */
    private static final int COOLDOWN_TICKS = 20 * 60 * 30;

    public HomeFruitItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player user, InteractionHand hand) {
        if (level.isClientSide() || !(user instanceof ServerPlayer player)) {
            return InteractionResult.CONSUME;
        }

        if (CombatLogManager.isInCombat(player)) {
            player.sendSystemMessage(Component.literal("No puedes usar esto mientras sigas en combate.")
                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF6B35))));
            return InteractionResult.FAIL;
        }

        ServerLevel town = player.level().getServer().overworld();
        player.teleport(new TeleportTransition(town, Vec3.atBottomCenterOf(town.getRespawnData().pos()), Vec3.ZERO,
                player.getYRot(), player.getXRot(), TeleportTransition.DO_NOTHING));
        player.getCooldowns().addCooldown(player.getItemInHand(hand), COOLDOWN_TICKS);
        return InteractionResult.SUCCESS;
    }
}
