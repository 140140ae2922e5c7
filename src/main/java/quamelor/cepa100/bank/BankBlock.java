package quamelor.cepa100.bank;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * El bloque físico del banco. Tiene {@code noLootTable}: al romperlo,
 * {@link BankManager} entrega a mano el {@code ModItems.bank}, así quitarlo
 * no deja un segundo item suelto.
 */
public final class BankBlock {

    public static final ResourceKey<Block> BANK_BLOCK_KEY =
        ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("extremo3", "banco"));

    public static final Block BANK_BLOCK = Registry.register(
        BuiltInRegistries.BLOCK,
        BANK_BLOCK_KEY,
        new Block(
            BlockBehaviour.Properties.of()
                .setId(BANK_BLOCK_KEY)
                .sound(SoundType.METAL)
                .strength(-1.0f, 3_600_000.0f) // no se rompe como un bloque normal
                .noLootTable()
        )
    );

    private BankBlock() {
    }

    /** Fuerza la carga de la clase para registrar el bloque. */
    public static void init() {
    }
}
