package quamelor.cepa100.blocks2;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * {@link Merchant} sin aldeano, ligado a la posición de una máquina de
 * trueque, para abrir la ventana de comercio del juego.
 */
public final class TradeMerchant implements Merchant {

    /**
     * Fixed at construction: overrideOffers ignores any replacement list, so offers only change
     * through their use counters.
     */
    private final MerchantOffers offers;
    private final Level level;
    private final BlockPos pos;
    private final String name;

    private Player tradingPlayer;

    public TradeMerchant(MerchantOffers offers, Level level, BlockPos pos, String name) {
        this.offers    = offers;
        this.level     = level;
        this.pos       = pos;
        this.name      = name;
    }

    /** Al soltarse el jugador que comerciaba, limpia su entrada en {@link TradeMachines}. */
    public void setTradingPlayer(Player player) {
        // Only clearing a player that was set removes the machine entry. Setting null twice, or
        // replacing one player with another, leaves the entry alone.
        if (player == null && this.tradingPlayer != null) {
            TradeMachines.removeOpenMachine(this.tradingPlayer.getUUID());
        }
        this.tradingPlayer = player;
    }

    @Override public Player getTradingPlayer()  { return tradingPlayer; }
    @Override public MerchantOffers getOffers() { return offers; }
    @Override public void overrideOffers(MerchantOffers offers) {}
    /**
     * Only the use count grows. With no XP and canRestock false, a used-up offer stays used up for
     * this merchant.
     */
    @Override public void notifyTrade(MerchantOffer offer) { offer.increaseUses(); }

    /** Reproduce el sonido de trueque en la posición de la máquina. */
    public void playTradeSound() {
        // A null player makes the level send the sound to everyone nearby, the trader included.
        level.playSound(null, pos, getNotifyTradeSound(), SoundSource.NEUTRAL, 1.0f, 1.0f);
    }

    @Override public void notifyTradeUpdated(ItemStack stack) {}
    @Override public int getVillagerXp() { return 0; }
    @Override public void overrideXp(int xp) {}
    @Override public boolean showProgressBar() { return false; }
    @Override public boolean canRestock() { return false; }
    @Override public boolean isClientSide() { return false; }

    @Override
    public SoundEvent getNotifyTradeSound() { return SoundEvents.EXPERIENCE_ORB_PICKUP; }

    /**
     * Válido solo para el jugador que comercia, mientras la máquina siga en su
     * sitio y él esté a menos de 8 bloques de su centro.
     */
    @Override
    public boolean stillValid(Player player) {
        // This is an identity check, so after setTradingPlayer(null) no player passes.
        if (player != tradingPlayer) return false;
        if (!TradeMachines.isMachine(level, pos)) return false;
        // Distance is measured from the block's center in a straight line, height included.
        Vec3 center = new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        return player.position().closerThan(center, 8.0);
    }

    /** Abre la ventana de comercio de este mercader para el jugador. */
    public void startTrading(Player player, Component title) {
        // The player must be set before the screen opens, because stillValid rejects anyone else.
        setTradingPlayer(player);
        openTradingScreen(player, title, 0);
    }
}
