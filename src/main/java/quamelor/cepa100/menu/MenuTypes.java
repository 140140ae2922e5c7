/*
 * Registers seven menu types in the built-in MENU registry under the "extremo3" namespace when the
 * class is first loaded. Each factory is the menu's two-argument constructor, which the client
 * uses to build its copy of the menu. init() has an empty body: calling it forces the class to
 * load, so the registrations run during mod setup before the registry is frozen.
 */
package quamelor.cepa100.menu;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.MenuType;

import quamelor.cepa100.bank.CoinWellMenu;
import quamelor.cepa100.bank.DepositMenu;
import quamelor.cepa100.bank.WithdrawMenu;

public class MenuTypes {

    /**
     * BagMenu::new picks the (int, Inventory) constructor, so the client copy is backed by an
     * empty stack and writes nothing.
     */
    public static final MenuType<BagMenu> MINER_BAG_MENU = Registry.register(
            BuiltInRegistries.MENU,
            Identifier.fromNamespaceAndPath("extremo3", "bolsa_minero"),
            new MenuType<>(BagMenu::new, FeatureFlagSet.of())
    );

    public static final MenuType<CoreMenu> NEXO_MENU = Registry.register(
            BuiltInRegistries.MENU,
            Identifier.fromNamespaceAndPath("extremo3", "nexo"),
            new MenuType<>(CoreMenu::new, FeatureFlagSet.of())
    );

    public static final MenuType<MembersMenu> NEXO_CONFIANZA_MENU = Registry.register(
            BuiltInRegistries.MENU,
            Identifier.fromNamespaceAndPath("extremo3", "nexo_confianza"),
            new MenuType<>(MembersMenu::new, FeatureFlagSet.of())
    );

    /**
     * The client copy is built with a null player and an empty machine id, so it loads no offers
     * and ignores clicks.
     */
    public static final MenuType<MachineCustomizeMenu> MAQUINA_PERSONALIZAR_MENU = Registry.register(
            BuiltInRegistries.MENU,
            Identifier.fromNamespaceAndPath("extremo3", "maquina_personalizar"),
            new MenuType<>(MachineCustomizeMenu::new, FeatureFlagSet.of())
    );

    public static final MenuType<CoinWellMenu> BANCO_MENU = Registry.register(
            BuiltInRegistries.MENU,
            Identifier.fromNamespaceAndPath("extremo3", "banco"),
            new MenuType<>(CoinWellMenu::new, FeatureFlagSet.of())
    );

    public static final MenuType<DepositMenu> BANCO_INGRESAR_MENU = Registry.register(
            BuiltInRegistries.MENU,
            Identifier.fromNamespaceAndPath("extremo3", "banco_ingresar"),
            new MenuType<>(DepositMenu::new, FeatureFlagSet.of())
    );

    public static final MenuType<WithdrawMenu> BANCO_RETIRAR_MENU = Registry.register(
            BuiltInRegistries.MENU,
            Identifier.fromNamespaceAndPath("extremo3", "banco_retirar"),
            new MenuType<>(WithdrawMenu::new, FeatureFlagSet.of())
    );

    /**
     * Empty on purpose: calling it forces the static registrations above to run.
     */
    public static void init() {}
}
