/*
 * Restores one Life to the user, guarded by two server-side checks. The player must not be in
 * combat according to CombatLogManager, and PlayerLives must report fewer current Lives than the
 * maximum. On success it writes the new count, consumes one item, plays a sound, tells the player
 * the new total and broadcasts an announcement to every player.
 */
package quamelor.cepa100.items;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import quamelor.cepa100.PlayerLives;
import quamelor.cepa100.CombatLogManager;

/**
 * Redemption Elixir: usable item that restores +1 Life.
 *
 * <p>Restrictions:
 * <ul>
 *   <li>Cannot be used while the player is in combat (uses
 *       {@link CombatLogManager#isInCombat(ServerPlayer)}).</li>
 *   <li>Cannot be used if the player already has their maximum number of Lives
 *       (no point wasting it on a full bar).</li>
 * </ul>
 *
 * <p>On use, a server-wide announcement is broadcast in aqua.
 */
public class RedemptionElixirItem extends Item {

    /** #55FFFF — color of the server-wide announcement. */
    private static final int AQUA_TEXT_COLOR = 0x55FFFF;

    public RedemptionElixirItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player user, InteractionHand hand) {
        // The client does no checks and returns CONSUME; every rule and state change runs only on
        // the server.
        if (level.isClientSide() || !(user instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.CONSUME;
        }

        // Combat is checked before Lives, so a player who is both in combat and at full Lives sees
        // the combat message. Either failure leaves the item untouched.
        if (CombatLogManager.isInCombat(serverPlayer)) {
            serverPlayer.sendSystemMessage(Component.literal("No puedes usar esto mientras sigas en combate.").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF6B35))));
            return InteractionResult.FAIL;
        }

        int currentLives = PlayerLives.getLives(serverPlayer);
        int maxLives = PlayerLives.getMaxLives(serverPlayer);
        if (currentLives >= maxLives) {
            serverPlayer.sendSystemMessage(Component.literal("Ya tienes todas tus Vidas disponibles — no te hace falta.").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF6B35))));
            return InteractionResult.FAIL;
        }

        // Lives are increased before the item is shrunk. For example, 2 of 3 Lives becomes 3, and
        // the message then reads "3/3".
        PlayerLives.setLives(serverPlayer, currentLives + 1);

        // The stack is fetched again from the hand and reduced by one, so each successful use
        // spends one elixir.
        ItemStack stack = serverPlayer.getItemInHand(hand);
        stack.shrink(1);

        level.playSound(null, serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(),
                SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0F, 1.4F);

        serverPlayer.sendSystemMessage(Component.literal("Has recuperado una Vida — ahora tienes " + (currentLives + 1) + "/" + maxLives + ".").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x6BCB77))));

        Style aqua = Style.EMPTY.withColor(TextColor.fromRgb(AQUA_TEXT_COLOR));
        MutableComponent announcement = Component.literal("▶ ").withStyle(aqua)
                .append(Component.literal("El jugador ").withStyle(aqua))
                .append(Component.literal(serverPlayer.getGameProfile().name()).withStyle(aqua.withBold(true)))
                .append(Component.literal(" ha usado ").withStyle(aqua))
                .append(Component.literal("Elixir de Redención").withStyle(aqua.withBold(true)))
                .append(Component.literal(" y recuperó ").withStyle(aqua))
                .append(Component.literal("+1 vida").withStyle(aqua.withBold(true)))
                .append(Component.literal(".").withStyle(aqua));
        // The false flag sends the announcement as a chat message rather than an action-bar
        // overlay, to every player on the server.
        serverPlayer.level().getServer().getPlayerList().broadcastSystemMessage(announcement, false);

        return InteractionResult.SUCCESS;
    }
}
