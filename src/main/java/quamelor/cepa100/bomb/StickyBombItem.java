package quamelor.cepa100.bomb;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Dinamita Pegajosa: al usarla se lanza un {@link StickyBombProjectile} en la dirección en la que
 * mira el jugador.
 */
public class StickyBombItem extends Item {

    public StickyBombItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the server creates the projectile; the client just plays the swing.
        if (!level.isClientSide()) {
            StickyBombProjectile bomb = new StickyBombProjectile(level, player);
            bomb.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
            level.addFreshEntity(bomb);
        }
        // Creative players keep the stack.
        if (!player.isCreative()) {
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
