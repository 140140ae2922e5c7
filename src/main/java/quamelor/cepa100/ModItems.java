/*
 * Creates the mod's custom items and registers them in the game's item registry under the
 * "extremo3" namespace, one static final field per item, each filled by a private factory method.
 * Each factory builds a ResourceKey from its id, passes that same key to Item.Properties.setId and
 * to Registry.register, and most also attach a non-italic custom name and lore lines made with
 * styledText. Every factory except createIconItem then appends its item to registeredItems.
 * Loading the class, for example through init, runs the field initializers from top to bottom, so
 * every item is registered once and in that order. getItems exposes the collected list read-only,
 * while addItem lets other code append to it.
 */
package quamelor.cepa100;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SplashPotionItem;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.DeathProtection;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.TooltipDisplay;

import quamelor.cepa100.bomb.StickyBombItem;
import quamelor.cepa100.items.BeetrootPlumeItem;
import quamelor.cepa100.items.HomeFruitItem;
import quamelor.cepa100.items.MinerBagItem;
import quamelor.cepa100.items.NightVisionElixirItem;
import quamelor.cepa100.items.RedemptionElixirItem;
import quamelor.cepa100.items.SpoiledFoodItem;

/**
 * Pure static holder: the private constructor below blocks instances, so all state lives in the
 * static fields and the shared list.
 */
public final class ModItems {
    /**
     * Must stay declared above every item field: static initializers run in source order, and each
     * factory calls registeredItems.add, so if this list were declared below coin it would still
     * be null when createCoin runs and class initialization would fail with a
     * NullPointerException. Its order is the order of the field declarations, followed by whatever
     * addItem appends later.
     */
    private static final List<Item> registeredItems = new ArrayList<>();

/**
 * Being the first item field, the coin is the first entry in getItems; it is a plain Item with
 * name and lore only and no stack limit, so it keeps the default maximum stack size.
 */
public static final Item coin = createCoin("moneda");

    /**
     * Wraps the live list in an unmodifiable view instead of copying it, so callers see items
     * added later through addItem, but any add, remove or set on the returned list throws
     * UnsupportedOperationException.
     */
    public static List<Item> getItems() {
        return Collections.unmodifiableList(registeredItems);
    }

    /**
     * Appends with no checks, so null or an item already present is stored as given and later
     * shows up in getItems. It does not touch BuiltInRegistries.ITEM; the caller must register the
     * item itself. Calling this static method first completes class initialization, so items added
     * this way land after the ones the fields below create.
     */
    public static void addItem(Item item) {
        registeredItems.add(item);
    }

    /**
     * The id string given to each factory becomes the path of the registry key "extremo3:<id>", so
     * changing it changes the key under which the item is registered; here the key is
     * "extremo3:bolsa_de_minero".
     */
    public static final Item mineralBag           = createMinerBag("bolsa_de_minero");
    /**
     * createIconItem registers this item but never appends it to registeredItems, so it is absent
     * from getItems.
     */
    public static final Item modIcon              = createIconItem("icono_mod");
    /**
     * Single-stack padlock item: a plain Item carrying only a purple name and two lore lines built
     * in createPadlockItem.
     */
    public static final Item padlock              = createPadlockItem("candado");
    /**
     * Single-stack key item; a plain Item, so its effect when used is not defined by this class.
     */
    public static final Item dropKey              = createDropKey("llave_drop");
    /**
     * Single-stack item whose long lore is built in createProtectionCore; it is a plain Item, so
     * the zone rules its lore describes are not enforced here.
     */
    public static final Item protectionCore = createProtectionCore("nucleo_proteccion");
    /**
     * Instance of StickyBombItem that stacks to three, unlike most other special items here, which
     * stack to one.
     */
    public static final Item stickyBomb = createStickyBomb("bomba_pegadiza");
    /**
     * Instance of HomeFruitItem, limited to a stack of one.
     */
    public static final Item homeFruit = createHomeFruit("frutadelhogar");
    /**
     * Splash-potion item that also carries the vanilla death-protection component; see
     * createLiquidTotem.
     */
    public static final Item liquidTotem = createLiquidTotem("totem_liquido");
    /**
     * Edible item backed by SpoiledFoodItem, built with always-edible food properties.
     */
    public static final Item sulfurRottenFlesh = createRottenFlesh("carne_zombie_sulfurico");
    /**
     * Single-stack plain item with name and lore only.
     */
    public static final Item bank          = createBank("banco");
    /**
     * Single-stack plain item; its lore, unlike the bank's, says several may be placed at once.
     */
    public static final Item tradeMachine  = createTradeMachine("maquina_tradeos");
    /**
     * Crafting-material item with no stack limit and no behaviour of its own.
     */
    public static final Item sulfur        = createSulfur("azufre");
    /**
     * Crafting-material item; its lore names the three ingredients it is made from.
     */
    public static final Item sulfurLeather = createSulfurLeather("cuero_sulfurico");
    /**
     * Registry path "caca_de_cerdo_sulfurico" while the displayed name is "Bola de Caca", so the
     * key and the shown name differ.
     */
    public static final Item pigDung       = createPigDung("caca_de_cerdo_sulfurico");
    /**
     * Crafting-material item whose lore names the mob that drops it.
     */
    public static final Item batEar        = createBatEar("oreja_de_murcielago");
    /**
     * Edible single-stack item backed by NightVisionElixirItem.
     */
    public static final Item batBroth      = createBatBroth("caldo_de_murcielago");
    /**
     * Crafting-material item, built like the sulfur feather but with a different drop source in
     * its lore.
     */
    public static final Item sulfurBone    = createSulfurBone("hueso_sulfurico");
    /**
     * Crafting-material item; last of the plain material items in registration order.
     */
    public static final Item sulfurFeather = createSulfurFeather("pluma_sulfurica");
    /**
     * Edible single-stack item backed by BeetrootPlumeItem.
     */
    public static final Item beetrootPlume  = createBeetrootPlume("plumus_de_remolacha");
    /**
     * Last field, so it is registered last and is the final entry in getItems until addItem
     * appends more; backed by RedemptionElixirItem with no stack limit.
     */
    public static final Item lifeElixir     = createLifeElixir("elixir_de_vida");

        /**
         * Keeps the class from being instantiated; nothing here depends on an instance.
         */
        private ModItems() {}

        /**
         * Empty on purpose of effect: calling it makes the JVM initialize ModItems if it has not
         * yet, which runs every field initializer above and so registers every item; later calls
         * do nothing. Call it during startup at the point where item registration should happen,
         * instead of relying on whichever code first touches a field.
         */
        public static void init() {}

        /**
         * Builds the currency item: gold name, eleven lore lines and no stacksTo, so it keeps the
         * default stack size.
         */
        private static Item createCoin(String id) {
        // The same key goes to setId and to Registry.register below; the two must name the same
        // id, so every factory builds the key once and reuses it.
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Colores
        final int C_BROWN   = 0xB8AFA0; // beige grisáceo
        // Gold for the name; the lore uses yellow for the currency word, so name and lore
        // highlight differ.
        final int C_GOLD    = 0xFFD700; // dorado
        // Highlight for the word "Minecoins" inside lore lines.
        final int C_YELLOW  = 0xFFFF55; // amarillo claro
        // Highlight for place names such as the trade machines and the coin well.
        final int C_GREEN   = 0x55FF55; // verde
        // Used only for the "CUIDADO:" warning prefix.
        final int C_RED     = 0xFF5555; // rojo

        // Italic is switched off explicitly because vanilla draws custom names in italics unless
        // the style says otherwise.
        Component name = Component.literal("Minecoin")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_GOLD)).withItalic(false));

        // Each list element is one tooltip line. Multi-colour lines start from
        // styledText(...).copy(), because styledText returns an immutable Component and append
        // needs a MutableComponent; each appended piece carries its own colour and italic flag.
        // Lines holding a single space act as visual spacers between paragraphs.
        List<Component> lore = List.of(
                // "Para obtener Minecoins debes"
                styledText("Para obtener ", C_BROWN).copy()
                        .append(styledText("Minecoins", C_YELLOW))
                        .append(styledText(" debes", C_BROWN)),
                // "completar Misiones."
                styledText("completar ", C_BROWN).copy()
                        .append(styledText("Misiones", C_YELLOW))
                        .append(styledText(".", C_BROWN)),
                // línea vacía
                styledText(" ", C_BROWN),
                // "Intercámbiala en las Máquinas"
                styledText("Intercámbiala en las ", C_BROWN).copy()
                        .append(styledText("Máquinas", C_GREEN)),
                // "de Tradeo por objetos valiosos."
                styledText("de Tradeo", C_GREEN).copy()
                        .append(styledText(" por objetos valiosos.", C_BROWN)),
                // línea vacía
                styledText(" ", C_BROWN),
                // "Puedes guardarlas en el Pozo"
                styledText("Puedes guardarlas en el ", C_BROWN).copy()
                        .append(styledText("Pozo", C_GREEN)),
                // "de Monedas, ubicado en el Pueblo."
                styledText("de Monedas", C_GREEN).copy()
                        .append(styledText(", ubicado en el Pueblo.", C_BROWN)),
                // línea vacía
                styledText(" ", C_BROWN),
                // "CUIDADO: Este objeto se dropea al morir."
                styledText("CUIDADO:", C_RED).copy()
                        .append(styledText(" Este objeto se dropea", C_BROWN)),
                styledText("al morir.", C_BROWN)
        );

        // A plain Item: all behaviour comes from the components, here only name and lore.
        Item item = new Item(new Item.Properties()
                .setId(key)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Registration happens before the list append, so an item only reaches registeredItems
        // once Registry.register has returned without throwing.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Appended in the order the fields are declared, which fixes the coin's position at the
        // front of getItems.
        registeredItems.add(item);
        // Returns the same instance that was registered, so the static field and the registry
        // entry are one object.
        return item;
    }

    /**
     * Builds the coin well item: gold name, four lore lines and a stack limit of one.
     */
    private static Item createBank(String id) {
        // Key "extremo3:banco" for the id passed in from the field.
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Shared beige used for regular lore text across several factories.
        final int C_BROWN  = 0xB8AFA0; // beige grisáceo
        // Gold for both the name and the "Minecoins" word inside the lore.
        final int C_GOLD   = 0xFFD700; // dorado
        // Grey for the last lore line, the one-per-server note.
        final int C_GRAY   = 0x8D8577; // gris

        // Name coloured gold with italics off, like every other custom name in this class.
        Component name = Component.literal("Pozo de Monedas")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_GOLD)).withItalic(false));

        // Four lines: two sentences, a spacer line, then the grey note; the rule in that note is
        // only text here and is not enforced by this item.
        List<Component> lore = List.of(
                // "Colócalo para abrir un punto de depósito/retiro de"
                styledText("Colócalo para abrir un punto de depósito/retiro de ", C_BROWN).copy()
                        .append(styledText("Minecoins", C_GOLD))
                        .append(styledText(".", C_BROWN)),
                styledText("Lo que deposites ahí no se pierde al morir ni te lo pueden robar en PvP.", C_BROWN),
                // línea vacía
                styledText(" ", C_BROWN),
                // "Solo puede haber un Pozo de Monedas a la vez en el servidor."
                styledText("Solo puede haber un Pozo de Monedas a la vez en el servidor.", C_GRAY)
        );

        // stacksTo(1) keeps each placed well as a separate stack.
        Item item = new Item(new Item.Properties()
                .setId(key)
                .stacksTo(1)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Same register-then-append order as every factory in this class.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Adds the well to the shared list right after the coin in getItems only if no field sits
        // between them; here mineralBag, padlock and others come first, since list order follows
        // the field order, not the method order.
        registeredItems.add(item);
        // Returned instance is stored in the bank field.
        return item;
    }

    /**
     * Builds the trade machine item: cyan name, four lore lines, stack limit of one.
     */
    private static Item createTradeMachine(String id) {
        // Key "extremo3:maquina_tradeos" with the id from the field.
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Beige for the body of the lore.
        final int C_BROWN  = 0xB8AFA0; // beige grisáceo
        // Cyan, the same value used for the protection core's highlight and the elixir's name.
        final int C_CYAN   = 0x6EC6FF; // celeste
        // Gold for the "Minecoins" word, matching the currency highlight in the bank lore.
        final int C_GOLD   = 0xFFD700; // dorado (referencia a Minecoins)
        // Grey for the closing note about several machines.
        final int C_GRAY   = 0x8D8577; // gris

        // Cyan name, italics off.
        Component name = Component.literal("Máquina de Tradeos")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_CYAN)).withItalic(false));

        // Four lines with one spacer; the second line is assembled from three coloured pieces
        // through copy and append.
        List<Component> lore = List.of(
                styledText("Colócala para abrir una tienda con ofertas fijas.", C_BROWN),
                styledText("Cómpralas con ", C_BROWN).copy()
                        .append(styledText("Minecoins", C_GOLD))
                        .append(styledText(".", C_BROWN)),
                styledText(" ", C_BROWN),
                styledText("Puede haber varias colocadas a la vez.", C_GRAY)
        );

        // Plain Item limited to one per stack.
        Item item = new Item(new Item.Properties()
                .setId(key)
                .stacksTo(1)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Registered under the key built above.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Appended to the shared list for getItems.
        registeredItems.add(item);
        // Returned to the tradeMachine field.
        return item;
    }

    /**
     * Minimal item: only the id is set, so it has no custom name or lore and keeps the default
     * stack size.
     */
    private static Item createIconItem(String id) {
        // Key "extremo3:icono_mod" for the id given by the modIcon field.
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Properties carry nothing but the id, so the item looks and behaves like a bare vanilla
        // Item.
        Item item = new Item(new Item.Properties().setId(key));

        // This is the only list-related difference from createPlainItem: the method returns right
        // after registering.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Returned straight to the modIcon field.
        return item;
    }

    /**
     * Same as createIconItem except that the item is also appended to registeredItems.
     */
    private static Item createPlainItem(String id) {
        // Key built from "extremo3" and the given id.
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );
        // Bare item with only its id set.
        Item item = new Item(new Item.Properties().setId(key));
        // Registered before being listed, as in every factory.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Unlike createIconItem, this adds the item to the shared list.
        registeredItems.add(item);
        // Returns the registered instance.
        return item;
    }

    /**
     * Builds the key item for locked chests: orange name, seven lore lines, stack limit of one.
     */
    private static Item createDropKey(String id) {
        // Key "extremo3:llave_drop".
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Beige for the main lore text.
        final int C_BROWN  = 0xB8AFA0; // beige grisáceo
        // Orange for the name and the "cofre bloqueado" phrase.
        final int C_ORANGE = 0xFF9933; // naranja
        // Gold for the "botín propio" phrase.
        final int C_GOLD   = 0xFFD700; // dorado
        // Grey for the final line about the key being used up.
        final int C_GRAY   = 0x8D8577; // gris

        // Orange name, italics off.
        Component name = Component.literal("Llave del Drop")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_ORANGE)).withItalic(false));

        // Seven lines with two spacer lines; the per-player rule and the consumption it describes
        // are not set by any component here, so they must come from other code.
        List<Component> lore = List.of(
                // "Abre el cofre bloqueado del Drop"
                styledText("Abre el ", C_BROWN).copy()
                        .append(styledText("cofre bloqueado", C_ORANGE))
                        .append(styledText(" del Drop", C_BROWN)),
                // "del que salió."
                styledText("del que salió.", C_BROWN),
                // línea vacía
                styledText(" ", C_BROWN),
                // "Genera un botín propio, solo para ti —"
                styledText("Genera un ", C_BROWN).copy()
                        .append(styledText("botín propio", C_GOLD))
                        .append(styledText(", solo para ti —", C_BROWN)),
                // "nadie más puede usar esta llave."
                styledText("nadie más puede usar esta llave.", C_BROWN),
                // línea vacía
                styledText(" ", C_BROWN),
                // "Se gasta al usarla."
                styledText("Se gasta al usarla.", C_GRAY)
        );

        // stacksTo(1) means each key is its own stack.
        Item item = new Item(new Item.Properties()
                .setId(key)
                .stacksTo(1)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Registered under the key built above.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Added to the shared list.
        registeredItems.add(item);
        // Returned to the dropKey field.
        return item;
    }

    /**
     * Builds the padlock item: purple name, two lore lines, stack limit of one.
     */
    private static Item createPadlockItem(String id) {
        // Key "extremo3:candado".
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Colores (RGB)
        final int C_PURPLE         = 0xBB6BD9; // morado
        // Base lore colour, the same value used as grey in the sulfur rotten flesh lore.
        final int C_SILVER_MEDIUM  = 0xAAAAAA; // plateado medio
        // Orange for "Click Derecho" and "Cofre".
        final int C_ORANGE         = 0xFFAA00; // naranja

        // Nombre estilizado
        Component name = Component.literal("Candado")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_PURPLE)).withItalic(false));

        // Lore con 2 líneas: "Haz Click Derecho sobre un" / "Cofre para Protegerlo."
        List<Component> lore = List.of(
                // Línea 1/2
                styledText("Haz ", C_SILVER_MEDIUM).copy()
                        .append(styledText("Click Derecho", C_ORANGE))
                        .append(styledText(" sobre un", C_SILVER_MEDIUM)),
                // Línea 2/2
                styledText("Cofre", C_ORANGE).copy()
                        .append(styledText(" para Protegerlo.", C_SILVER_MEDIUM))
        );

        // Plain Item, one per stack.
        Item item = new Item(new Item.Properties()
                .setId(key)
                .stacksTo(1)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Registered under the padlock key.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Added to the shared list.
        registeredItems.add(item);
        // Returned to the padlock field.
        return item;
    }

    /**
     * Shared helper for every name fragment and lore line: makes a literal text with the given RGB
     * colour and italics off, so lore does not fall back to vanilla's italic style. It returns the
     * immutable Component type, so callers that join fragments call copy() first. For example
     * styledText(" ", 0xB8AFA0) gives the one-space spacer line used in several lore lists.
     */
    private static Component styledText(String text, int color) {
        // Each call builds a fresh style from Style.EMPTY, so no other formatting leaks in from
        // earlier calls.
        return Component.literal(text)
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(color)).withItalic(false));
    }

    /**
     * Builds the protection item: yellow name, a 25-line lore and a stack limit of one.
     */
    private static Item createProtectionCore(String id) {
        // Key "extremo3:nucleo_proteccion".
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Colores
        final int C_BROWN  = 0xB8AFA0; // beige grisáceo
        // Grey for the warning paragraphs.
        final int C_GRAY   = 0x8D8577; // gris
        // Yellow for the name, every "Nexo" mention and the closing one-at-a-time note.
        final int C_YELLOW = 0xFFFF55; // amarillo claro
        // Orange only for the "500 de Vida" fragment.
        final int C_ORANGE = 0xFFAA00; // naranja
        // Green only for the zone size fragment.
        final int C_GREEN  = 0x55FF55; // verde
        // Cyan only for the "IMPORTANTE: " prefix.
        final int C_CYAN   = 0x6EC6FF; // celeste

        // Name wrapped in heart characters, yellow and not italic.
        Component name = Component.literal("♥ Nexo de Protección ♥")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_YELLOW)).withItalic(false));

        // Twenty-five lines in six paragraphs split by spacer lines; the sizes, costs and limits
        // it states are plain text, so changing the real rules elsewhere means editing these
        // strings by hand.
        List<Component> lore = List.of(
                styledText("Colócalo para proteger una Zona", C_BROWN),
                styledText("(", C_BROWN).copy()
                        .append(styledText("32x32 bloques", C_GREEN))
                        .append(styledText("). La protección", C_BROWN)),
                styledText("consume una cantidad de ", C_BROWN).copy()
                        .append(styledText("Minecoins", C_YELLOW)),
                styledText("por Minuto.", C_BROWN),
                styledText(" ", C_BROWN),
                styledText("El costo de cada Minuto de Protección", C_GRAY),
                styledText("aumentará con el avance de la serie.", C_GRAY),
                styledText(" ", C_BROWN),
                styledText("Si un ", C_GRAY).copy()
                        .append(styledText("Nexo", C_YELLOW))
                        .append(styledText(" se queda sin protección,", C_GRAY)),
                styledText("la zona será vulnerable.", C_GRAY),
                styledText(" ", C_BROWN),
                styledText("El ", C_GRAY).copy()
                        .append(styledText("Nexo", C_YELLOW))
                        .append(styledText(" tiene ", C_GRAY))
                        .append(styledText("500 de Vida", C_ORANGE))
                        .append(styledText(" y cualquiera", C_GRAY)),
                styledText("podría destruirlo.", C_GRAY),
                styledText(" ", C_BROWN),
                styledText("Si un jugador ajeno a tu confianza", C_GRAY),
                styledText("destruye el ", C_GRAY).copy()
                        .append(styledText("Nexo", C_YELLOW))
                        .append(styledText(", se publicarán", C_GRAY)),
                styledText("las coordenadas en el chat global.", C_GRAY),
                styledText(" ", C_BROWN),
                styledText("IMPORTANTE: ", C_CYAN).copy()
                        .append(styledText("Asegúrense de proteger", C_GRAY)),
                styledText("bien su base, porque cualquier hueco", C_GRAY),
                styledText("podría dejar pasar a alguien con", C_GRAY),
                styledText("malas intenciones.", C_GRAY),
                styledText(" ", C_BROWN),
                styledText("[!] Solo puedes tener un Nexo activo", C_YELLOW),
                styledText("a la vez.", C_YELLOW)
        );

        // Plain Item, one per stack.
        Item item = new Item(new Item.Properties()
                .setId(key)
                .stacksTo(1)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Registered under the protection core key.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Added to the shared list.
        registeredItems.add(item);
        // Returned to the protectionCore field.
        return item;
    }

    /**
     * Builds the sulfur material: lavender name, seven lore lines, default stack size.
     */
    private static Item createSulfur(String id) {
        // Key "extremo3:azufre".
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Colores
        final int C_LAVENDER   = 0x9B94D6; // lavanda (custom_name)
        // Light grey, the body colour shared by the material items.
        final int C_LIGHT_GRAY   = 0xBBB3BC; // gris claro (lore)
        // Orange for the "where to get it" header and arrow.
        final int C_ORANGE = 0xFFAA00; // naranja
        // Berry purple only for the block name after the arrow.
        final int C_PURPLE_BERRY = 0xAA55CC; // purpura berry

        // Bold is also turned off explicitly here, in addition to italics, as in the other
        // material names.
        Component name = Component.literal("Azufre")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_LAVENDER)).withBold(false).withItalic(false));

        // Seven lines: use, spacer, source header, spacer, then one arrow line naming the source.
        List<Component> lore = List.of(
                styledText("Sirve como ingrediente para", C_LIGHT_GRAY),
                styledText("elaborar otros objetos.", C_LIGHT_GRAY),
                styledText(" ", C_LIGHT_GRAY),
                styledText("Consíguelo al picar:", C_ORANGE),
                styledText(" ", C_LIGHT_GRAY),
                styledText("→ ", C_ORANGE).copy()
                        .append(styledText("Racimo de Azufre", C_PURPLE_BERRY))
        );

        // Plain Item with no stacksTo, so it keeps the default stack size.
        Item item = new Item(new Item.Properties()
                .setId(key)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Registered under the sulfur key.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Added to the shared list.
        registeredItems.add(item);
        // Returned to the sulfur field.
        return item;
    }

    /**
     * Builds the sulfur leather material: lavender name, six lore lines, default stack size.
     */
    private static Item createSulfurLeather(String id) {
        // Key "extremo3:cuero_sulfurico".
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Lavender for the name and for the two ingredient lines.
        final int C_LAVENDER   = 0x9B94D6; // lavanda (custom_name + ingredientes)
        // Light grey for the usage lines.
        final int C_LIGHT_GRAY   = 0xBBB3BC; // gris claro (lore)
        // Orange for the recipe header line.
        final int C_ORANGE = 0xFFAA00; // naranja

        // Lavender name with bold and italics off.
        Component name = Component.literal("Cuero Sulfúrico")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_LAVENDER)).withBold(false).withItalic(false));

        // Six lines; the ingredients listed are text only and the recipe itself is not defined
        // here.
        List<Component> lore = List.of(
                styledText("Sirve como ingrediente para", C_LIGHT_GRAY),
                styledText("elaborar otros objetos.", C_LIGHT_GRAY),
                styledText(" ", C_LIGHT_GRAY),
                styledText("Consíguelo al juntarlo con", C_ORANGE),
                styledText("Cuero, Carne Podrida Sulfúrica", C_LAVENDER),
                styledText("y Azufre.", C_LAVENDER)
        );

        // Plain Item, default stack size.
        Item item = new Item(new Item.Properties()
                .setId(key)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Registered under the leather key.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Added to the shared list.
        registeredItems.add(item);
        // Returned to the sulfurLeather field.
        return item;
    }

    /**
     * Builds the bat ear material, using the same lore layout as the bone, feather and dung items.
     */
    private static Item createBatEar(String id) {
        // Key "extremo3:oreja_de_murcielago".
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Lavender for the name.
        final int C_LAVENDER   = 0x9B94D6; // lavanda (custom_name)
        // Light grey for the usage lines and spacers.
        final int C_LIGHT_GRAY   = 0xBBB3BC; // gris claro (lore ingrediente)
        // Orange for the "Consíguelo eliminando:" header.
        final int C_ORANGE = 0xFFAA00; // naranja
        // Dark orange for both the arrow and the mob name, so the whole source line is one colour.
        final int C_DARK_ORANGE   = 0xD9542D; // naranja oscuro

        // Lavender name with bold and italics off.
        Component name = Component.literal("Oreja de Murciélago")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_LAVENDER)).withBold(false).withItalic(false));

        // Seven lines; the mob named on the last line is text only and says nothing about actual
        // drop tables.
        List<Component> lore = List.of(
                styledText("Sirve como ingrediente para", C_LIGHT_GRAY),
                styledText("elaborar otros objetos.", C_LIGHT_GRAY),
                styledText(" ", C_LIGHT_GRAY),
                styledText("Consíguelo eliminando:", C_ORANGE),
                styledText(" ", C_LIGHT_GRAY),
                styledText("→ ", C_DARK_ORANGE).copy()
                        .append(styledText("Murciélago de Azufre", C_DARK_ORANGE))
        );

        // Plain Item, default stack size.
        Item item = new Item(new Item.Properties()
                .setId(key)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Registered under the bat ear key.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Added to the shared list.
        registeredItems.add(item);
        // Returned to the batEar field.
        return item;
    }

    /**
     * Builds the pig dung material with the shared seven-line material lore.
     */
    private static Item createPigDung(String id) {
        // Key "extremo3:caca_de_cerdo_sulfurico".
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Lavender for the name.
        final int C_LAVENDER   = 0x9B94D6; // lavanda (custom_name)
        // Light grey for usage lines.
        final int C_LIGHT_GRAY   = 0xBBB3BC; // gris claro (lore ingrediente)
        // Orange for the source header.
        final int C_ORANGE = 0xFFAA00; // naranja
        // Dark orange for the source line.
        final int C_DARK_ORANGE   = 0xD9542D; // naranja oscuro

        // Displayed name differs from the registry id.
        Component name = Component.literal("Bola de Caca")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_LAVENDER)).withBold(false).withItalic(false));

        // Same seven-line layout as the bat ear, naming a different mob.
        List<Component> lore = List.of(
                styledText("Sirve como ingrediente para", C_LIGHT_GRAY),
                styledText("elaborar otros objetos.", C_LIGHT_GRAY),
                styledText(" ", C_LIGHT_GRAY),
                styledText("Consíguelo eliminando:", C_ORANGE),
                styledText(" ", C_LIGHT_GRAY),
                styledText("→ ", C_DARK_ORANGE).copy()
                        .append(styledText("Cerdo Sulfúrico", C_DARK_ORANGE))
        );

        // Plain Item, default stack size.
        Item item = new Item(new Item.Properties()
                .setId(key)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Registered under the dung key.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Added to the shared list.
        registeredItems.add(item);
        // Returned to the pigDung field.
        return item;
    }

    /**
     * Builds the bag item as a MinerBagItem with a purple name, no lore and a stack limit of one.
     */
    private static Item createMinerBag(String id) {
        // Key "extremo3:bolsa_de_minero".
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // The colour is written inline; it is the same value named C_PURPLE in the padlock and
        // home fruit factories.
        Component name = Component.literal("Bolsa del Minero")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xBB6BD9)).withItalic(false));

        // The tooltip display hides the CONTAINER component, so any container contents a bag stack
        // carries are not listed in its tooltip; other components still show as usual.
        Item item = new MinerBagItem(new Item.Properties()
                .setId(key)
                .stacksTo(1)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.TOOLTIP_DISPLAY, TooltipDisplay.DEFAULT
                        .withHidden(DataComponents.CONTAINER, true))
        );

        // Registered under the bag key.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Added to the shared list.
        registeredItems.add(item);
        // Returned to the mineralBag field.
        return item;
    }

    /**
     * Builds the sticky bomb as a StickyBombItem with lavender name, five lore lines and stacks of
     * three.
     */
    private static Item createStickyBomb(String id) {
        // Key "extremo3:bomba_pegadiza".
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Beige for the body of the lore.
        final int C_BROWN = 0xB8AFA0; // beige grisáceo (lore)
        // Lavender for the name and the block name split across two lines.
        final int C_LAVENDER  = 0x9B94D6; // lavanda (custom_name)

        // Lavender name, italics off.
        Component name = Component.literal("Dinamita Pegajosa")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_LAVENDER)).withItalic(false));

        // Five lines; "Bloque" and "Reforzado" are split across lines four and five, both in
        // lavender.
        List<Component> lore = List.of(
                styledText("Se lanza y se pega en el sitio", C_BROWN),
                styledText("donde caiga, con mecha corta.", C_BROWN),
                styledText(" ", C_BROWN),
                styledText("Es la única forma de romper un", C_BROWN).copy()
                        .append(styledText(" Bloque" , C_LAVENDER)),
                styledText("Reforzado", C_LAVENDER).copy()
                        .append(styledText(".", C_BROWN))
        );

        // stacksTo(3) is the only stack limit above one set in this class.
        Item item = new StickyBombItem(new Item.Properties()
                .setId(key)
                .stacksTo(3)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Registered under the bomb key.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Added to the shared list.
        registeredItems.add(item);
        // Returned to the stickyBomb field.
        return item;
    }

    /**
     * Builds the return-to-town fruit as a HomeFruitItem: purple name, eleven lore lines, one per
     * stack.
     */
    private static Item createHomeFruit(String id) {
        // Key "extremo3:frutadelhogar".
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Purple for the name.
        final int C_PURPLE        = 0xBB6BD9; // morado (custom_name)
        // Silver for the base lore text.
        final int C_SILVER_MEDIUM = 0xAAAAAA; // plateado medio (lore base)
        // Green for "Pueblo".
        final int C_GREEN         = 0x55FF55; // verde (Pueblo)
        // Cyan for the "IMPORTANTE: " prefix.
        final int C_CYAN          = 0x6EC6FF; // celeste (IMPORTANTE)
        // Yellow for the "[!] " marker and the cooldown length.
        final int C_YELLOW        = 0xFFFF55; // amarillo (tiempo)
        // Red for "Combate".
        final int C_RED           = 0xFF5555; // rojo (Combate)

        // Purple name, italics off.
        Component name = Component.literal("Fruta del Hogar")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_PURPLE)).withItalic(false));

        // Eleven lines; the combat rule and the cooldown they state are text only, since no
        // component set here limits use or adds a cooldown.
        List<Component> lore = List.of(
                // "Usa este objeto para"
                styledText("Usa este objeto para", C_SILVER_MEDIUM),
                // "regresar al Pueblo."
                styledText("regresar al ", C_SILVER_MEDIUM).copy()
                        .append(styledText("Pueblo", C_GREEN))
                        .append(styledText(".", C_SILVER_MEDIUM)),
                // línea vacía
                styledText(" ", C_SILVER_MEDIUM),
                // "IMPORTANTE: No se consume"
                styledText("IMPORTANTE: ", C_CYAN).copy()
                        .append(styledText("No se consume", C_SILVER_MEDIUM)),
                // "al usarlo."
                styledText("al usarlo.", C_SILVER_MEDIUM),
                // línea vacía
                styledText(" ", C_SILVER_MEDIUM),
                // "No puedes utilizarlo si estás en Combate."
                styledText("No puedes utilizarlo si estás en ", C_SILVER_MEDIUM).copy()
                        .append(styledText("Combate", C_RED))
                        .append(styledText(".", C_SILVER_MEDIUM)),
                // línea vacía
                styledText(" ", C_SILVER_MEDIUM),
                // "[!] Tiene un Tiempo de"
                styledText("[!] ", C_YELLOW).copy()
                        .append(styledText("Tiene un Tiempo de", C_SILVER_MEDIUM)),
                // "Recarga de 30 Minutos."
                styledText("Recarga de ", C_SILVER_MEDIUM).copy()
                        .append(styledText("30 Minutos", C_YELLOW))
                        .append(styledText(".", C_SILVER_MEDIUM))
        );

        // HomeFruitItem with a stack limit of one.
        Item item = new HomeFruitItem(new Item.Properties()
                .setId(key)
                .stacksTo(1)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Registered under the fruit key.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Added to the shared list.
        registeredItems.add(item);
        // Returned to the homeFruit field.
        return item;
    }

    /**
     * Builds a throwable potion that also carries the vanilla death-protection component.
     */
    private static Item createLiquidTotem(String id) {
        // Key "extremo3:totem_liquido".
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Colores
        final int C_ORANGE = 0xFFAA00; // naranja
        // Blue for the effect line.
        final int C_BLUE   = 0x5555FF; // azul
        // Purple for the "Al Aplicarse:" header.
        final int C_PURPLE = 0xAA00AA; // morado

        // Orange name, italics off.
        Component name = Component.literal("Tótem Líquido")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_ORANGE)).withItalic(false));

        // Dos líneas de lore
        List<Component> lore = List.of(
                styledText("Al Aplicarse:", C_PURPLE),
                styledText("+8 Absorción Máxima", C_BLUE)
        );

        // SplashPotionItem makes the item throwable like a vanilla splash potion, spreading its
        // POTION_CONTENTS on impact. Reading ModPotions.totemPotion here initializes that class if
        // it has not been yet, so its value must be ready before this factory runs.
        // DEATH_PROTECTION with the Totem of Undying settings makes the stack act like that totem
        // when held in a hand at a lethal hit.
        Item item = new SplashPotionItem(new Item.Properties()
                .setId(key)
                .stacksTo(1) // stack de 1
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
                .component(DataComponents.POTION_CONTENTS, new PotionContents(quamelor.cepa100.ModPotions.totemPotion))
                .component(DataComponents.DEATH_PROTECTION, DeathProtection.TOTEM_OF_UNDYING)
        );

        // Registered under the liquid totem key.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Added to the shared list.
        registeredItems.add(item);
        // Returned to the liquidTotem field.
        return item;
    }

    /**
     * Builds the edible sulfur rotten flesh as a SpoiledFoodItem. Vanilla derives saturation as
     * nutrition times modifier times two, so 4 × 0.1 × 2 gives 0.8 saturation; alwaysEdible lets a
     * full player eat it anyway.
     */
    private static Item createRottenFlesh(String id) {
        // Key "extremo3:carne_zombie_sulfurico".
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Comida (barras)
        FoodProperties foodProps = new FoodProperties.Builder()
                .nutrition(4) // 2 barras
                .saturationModifier(0.1F)
                .alwaysEdible() // permite comer incluso sin hambre
                .build();

        // Custom name color
        final int C_LIGHT_BLUE = 0x9999FF;
        // Gris medio
        final int C_GRAY_MEDIUM = 0xAAAAAA;
        // Rojo brillante
        final int C_RED = 0xFF5555;
        // Morado
        final int C_PURPLE = 0xDDA0DD;
        // Naranja
        final int C_ORANGE = 0xFFAA00;
        // Naranja oscuro
        final int C_DARK_ORANGE = 0xD9542D;
        // Purpura/berry oscuro
        final int C_BERRY_DARK_PURPLE = 0xAA55CC;

        // Light blue name, italics off.
        Component name = Component.literal("Carne Podrida Sulfúrica")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_LIGHT_BLUE)).withItalic(false));

        // Twenty lines in three parts: the effect list with durations, usage, and four source
        // arrows. The effects are only listed, since the FoodProperties built here carry nutrition
        // and saturation only.
        List<Component> lore = List.of(
                // Encabezado de efectos
                styledText("Efectos al consumir:", C_GRAY_MEDIUM),
                styledText("Corrosión (0:15)", C_RED),
                styledText("Corrosion de Azufre (0:15)", C_GRAY_MEDIUM),
                styledText("Hambre (0:30)", C_RED),
                styledText("Náuseas II (0:30)", C_RED),
                styledText(" ", C_GRAY_MEDIUM),
                styledText("Aplica Náusea,", C_PURPLE),
                styledText("Corrosión y Hambre.", C_PURPLE),
                styledText(" ", C_GRAY_MEDIUM),

                // Sección de uso
                styledText("Sirve como ingrediente para", C_GRAY_MEDIUM),
                styledText("elaborar otros objetos.", C_GRAY_MEDIUM),
                styledText(" ", C_GRAY_MEDIUM),

                // Cómo obtenerla
                styledText("Consíguelo eliminando:", C_ORANGE),
                styledText(" ", C_GRAY_MEDIUM),
                styledText("→ ", C_ORANGE).copy()
                        .append(styledText("Zombie Minero de Azufre", C_DARK_ORANGE)),
                styledText("→ ", C_ORANGE).copy()
                        .append(styledText("Piglin Zombificado de Azufre", C_DARK_ORANGE)),
                styledText("→ ", C_ORANGE).copy()
                        .append(styledText("Husk de Azufre", C_DARK_ORANGE)),
                styledText("→ ", C_ORANGE).copy()
                        .append(styledText("Husk Mutante [\uD83D\uDC80]", C_BERRY_DARK_PURPLE))
        );

        // SpoiledFoodItem with the food properties above and no stacksTo, so it keeps the default
        // stack size.
        Item item = new SpoiledFoodItem(new Item.Properties()
                .setId(key)
                .food(foodProps)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Registered under the flesh key.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Added to the shared list.
        registeredItems.add(item);
        // Returned to the sulfurRottenFlesh field.
        return item;
    }

    /**
     * Builds the bat broth as a NightVisionElixirItem. Its food gives 6 nutrition and, by
     * vanilla's nutrition times modifier times two, 6 × 0.6 × 2 = 7.2 saturation.
     */
    private static Item createBatBroth(String id) {
        // Key "extremo3:caldo_de_murcielago".
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Comida (barras y saturación)
        FoodProperties foodProps = new FoodProperties.Builder()
                .nutrition(6) // 3 barras
                .saturationModifier(0.6F)
                .alwaysEdible() // permite comer incluso sin hambre
                .build();

        // Azul
        final int C_AQUA_BLUE = 0x5555FF;
        // Gris medio
        final int C_GRAY_MEDIUM = 0xAAAAAA;

        // Blue name, italics off.
        Component name = Component.literal("Caldo de Murciélago")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_AQUA_BLUE)).withItalic(false));

        // Three lines naming two effects and their durations; nothing in the food properties here
        // applies them.
        List<Component> lore = List.of(
            styledText("Efectos al consumir:", C_GRAY_MEDIUM),
            styledText("Night Vision (3:00)", C_AQUA_BLUE),
            styledText("Speed II (0:30)", C_AQUA_BLUE)
        );

        // One per stack, with food properties marked always edible.
        Item item = new NightVisionElixirItem(new Item.Properties()
                .setId(key)
                .stacksTo(1)
                .food(foodProps)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Registered under the broth key.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Added to the shared list.
        registeredItems.add(item);
        // Returned to the batBroth field.
        return item;
    }

    /**
     * Builds the sulfur bone material with the shared seven-line material lore.
     */
    private static Item createSulfurBone(String id) {
        // Key "extremo3:hueso_sulfurico".
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Lavender for the name.
        final int C_LAVENDER   = 0x9B94D6; // lavanda (custom_name)
        // Light grey for usage lines.
        final int C_LIGHT_GRAY   = 0xBBB3BC; // gris claro (lore ingrediente)
        // Orange for the source header.
        final int C_ORANGE = 0xFFAA00; // naranja
        // Dark orange for the source line.
        final int C_DARK_ORANGE   = 0xD9542D; // naranja oscuro

        // Lavender name with bold and italics off.
        Component name = Component.literal("Hueso Sulfúrico")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_LAVENDER)).withBold(false).withItalic(false));

        // Same layout as the bat ear lore, naming a skeleton variant.
        List<Component> lore = List.of(
                styledText("Sirve como ingrediente para", C_LIGHT_GRAY),
                styledText("elaborar otros objetos.", C_LIGHT_GRAY),
                styledText(" ", C_LIGHT_GRAY),
                styledText("Consíguelo eliminando:", C_ORANGE),
                styledText(" ", C_LIGHT_GRAY),
                styledText("→ ", C_DARK_ORANGE).copy()
                        .append(styledText("Esqueleto de Azufre", C_DARK_ORANGE))
        );

        // Plain Item, default stack size.
        Item item = new Item(new Item.Properties()
                .setId(key)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Registered under the bone key.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Added to the shared list.
        registeredItems.add(item);
        // Returned to the sulfurBone field.
        return item;
    }

    /**
     * Builds the sulfur feather material with the shared seven-line material lore.
     */
    private static Item createSulfurFeather(String id) {
        // Key "extremo3:pluma_sulfurica".
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Lavender for the name.
        final int C_LAVENDER   = 0x9B94D6; // lavanda (custom_name)
        // Light grey for usage lines.
        final int C_LIGHT_GRAY   = 0xBBB3BC; // gris claro (lore ingrediente)
        // Orange for the source header.
        final int C_ORANGE = 0xFFAA00; // naranja
        // Dark orange for the source line.
        final int C_DARK_ORANGE   = 0xD9542D; // naranja oscuro

        // Lavender name with bold and italics off.
        Component name = Component.literal("Pluma Sulfúrica")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_LAVENDER)).withBold(false).withItalic(false));

        // Same layout as the bone lore, naming a chicken variant.
        List<Component> lore = List.of(
                styledText("Sirve como ingrediente para", C_LIGHT_GRAY),
                styledText("elaborar otros objetos.", C_LIGHT_GRAY),
                styledText(" ", C_LIGHT_GRAY),
                styledText("Consíguelo eliminando:", C_ORANGE),
                styledText(" ", C_LIGHT_GRAY),
                styledText("→ ", C_DARK_ORANGE).copy()
                        .append(styledText("Gallina Sulfúrica", C_DARK_ORANGE))
        );

        // Plain Item, default stack size.
        Item item = new Item(new Item.Properties()
                .setId(key)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Registered under the feather key.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Added to the shared list.
        registeredItems.add(item);
        // Returned to the sulfurFeather field.
        return item;
    }

    /**
     * Builds the beetroot item as a BeetrootPlumeItem; its food matches the bat broth, 6 nutrition
     * and 6 × 0.6 × 2 = 7.2 saturation, always edible.
     */
    private static Item createBeetrootPlume(String id) {
        // Key "extremo3:plumus_de_remolacha".
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Comida (barras y saturación)
        FoodProperties foodProps = new FoodProperties.Builder()
                .nutrition(6) // 3 barras
                .saturationModifier(0.6F)
                .alwaysEdible() // permite comer incluso sin hambre
                .build();

        // Lavender for the name.
        final int C_LAVENDER   = 0x9B94D6; // lavanda (custom_name)
        // Light grey for the lore body.
        final int C_LIGHT_GRAY   = 0xBBB3BC; // gris claro (lore)
        // Plum colour for the effect name inside the second line.
        final int C_PURPLE = 0xDDA0DD; // morado (Explosión Sulfúrica)

        // Lavender name, italics off.
        Component name = Component.literal("Plumus de Remolacha")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_LAVENDER)).withItalic(false));

        // Two lines; the effect it says it clears is handled by no component set here.
        List<Component> lore = List.of(
                styledText("Utilízalo para limpiarte el", C_LIGHT_GRAY),
                styledText("Efecto ", C_LIGHT_GRAY).copy()
                        .append(styledText("Explosión Sulfúrica", C_PURPLE))
                        .append(styledText(".", C_LIGHT_GRAY))
        );

        // One per stack, with the food properties above.
        Item item = new BeetrootPlumeItem(new Item.Properties()
                .setId(key)
                .stacksTo(1)
                .food(foodProps)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Registered under the plume key.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Added to the shared list.
        registeredItems.add(item);
        // Returned to the beetrootPlume field.
        return item;
    }

    /**
     * Builds a RedemptionElixirItem with a cyan name, eight lore lines and no stacksTo, so it
     * keeps the default stack size.
     */
    private static Item createLifeElixir(String id) {
        // Key "extremo3:elixir_de_vida".
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("extremo3", id)
        );

        // Cyan for the name.
        final int C_CYAN  = 0x6EC6FF; // celeste (custom_name)
        // Beige for the body text.
        final int C_BROWN = 0xB8AFA0; // beige grisáceo
        // Green for "Vida".
        final int C_GREEN = 0x55FF55; // verde
        // Red for "Combate".
        final int C_RED   = 0xFF5555; // rojo

        // Cyan name, italics off; the shown name does not match the registry id.
        Component name = Component.literal("Elixir de Redención")
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(C_CYAN)).withItalic(false));

        // Eight lines; the last two pass their grey as a literal instead of a named constant, the
        // same value called C_GRAY in other factories. The limits of five lives and the combat
        // rule are text only here.
        List<Component> lore = List.of(
                // "Bébelo para recuperar una Vida"
                styledText("Bébelo para recuperar una ", C_BROWN).copy()
                        .append(styledText("Vida", C_GREEN)),
                // "(hasta tu máximo de 5)."
                styledText("(hasta tu máximo de 5).", C_BROWN),
                // línea vacía
                styledText(" ", C_BROWN),
                // "No funciona si ya tienes todas tus"
                styledText("No funciona si ya tienes todas tus", C_BROWN),
                // "Vidas, ni mientras sigas en Combate."
                styledText("Vidas, ni mientras sigas en ", C_BROWN).copy()
                        .append(styledText("Combate", C_RED))
                        .append(styledText(".", C_BROWN)),
                // línea vacía
                styledText(" ", C_BROWN),
                // "No regenera Corazones Permanentes"
                styledText("No regenera Corazones Permanentes", 0x8D8577),
                // "perdidos por Nivel de Peligrosidad Rojo."
                styledText("perdidos por Nivel de Peligrosidad Rojo.", 0x8D8577)
        );

        // RedemptionElixirItem with name and lore and no food properties.
        Item item = new RedemptionElixirItem(new Item.Properties()
                .setId(key)
                .component(DataComponents.CUSTOM_NAME, name)
                .component(DataComponents.LORE, new ItemLore(lore))
        );

        // Registered last among the fields, under the elixir key.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        // Final append from the field initializers; anything after this in getItems came through
        // addItem.
        registeredItems.add(item);
        // Returned to the lifeElixir field, the last static initializer in the class.
        return item;
    }
}
