/*
 * Holds one set of entity type identifiers and three sets of item identifiers in static state.
 * load replaces all four sets from comma-separated text. The query methods look up an item's or
 * entity type's registry key in those sets. Both the load and query methods assume one thread,
 * since nothing synchronizes access to the sets.
 */
package quamelor.cepa100.client;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Una lista de tipos de entidad y tres listas de items, cargadas desde
 * texto con identificadores separados por comas.
 * <p>
 * {@code version} se incrementa en cada carga para que quien las use
 * pueda detectar cambios sin comparar los sets completos.
 */
public final class ItemEntityFilter {
    private static final Set<Identifier> entityTypeIds = new HashSet<>();
    private static final Set<Identifier> craftItemIds = new HashSet<>();
    private static final Set<Identifier> spawnItemIds = new HashSet<>();
    private static final Set<Identifier> useItemIds = new HashSet<>();
    private static int version = 0;

    private ItemEntityFilter() {}

    /**
     * All four sets are cleared before parsing, so an id left out of the new text disappears.
     * version goes up even when the new text matches the old.
     */
    public static void load(String entityTypesCsv, String craftItemsCsv, String spawnItemsCsv, String useItemsCsv) {
        entityTypeIds.clear();
        craftItemIds.clear();
        spawnItemIds.clear();
        useItemIds.clear();
        parseInto(entityTypesCsv, entityTypeIds);
        parseInto(craftItemsCsv, craftItemIds);
        parseInto(spawnItemsCsv, spawnItemIds);
        parseInto(useItemsCsv, useItemIds);
        version++;
    }

    private static void parseInto(String csv, Set<Identifier> target) {
        // csv must not be null, because isEmpty would throw. An empty string leaves the set empty.
        if (csv.isEmpty()) return;
        for (String part : csv.split(",")) {
            // Parts that tryParse rejects are skipped without an error. Parts are not trimmed, and
            // repeated ids collapse in the set.
            Identifier id = Identifier.tryParse(part);
            if (id != null) target.add(id);
        }
    }

    public static boolean isListedItem(Item item) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        // True when the item is in any of the three item lists, whichever one it is.
        return craftItemIds.contains(id) || spawnItemIds.contains(id) || useItemIds.contains(id);
    }

    public static boolean isInCraftList(Item item) {
        return craftItemIds.contains(BuiltInRegistries.ITEM.getKey(item));
    }

    public static boolean isInSpawnList(Item item) {
        return spawnItemIds.contains(BuiltInRegistries.ITEM.getKey(item));
    }

    public static boolean isInUseList(Item item) {
        return useItemIds.contains(BuiltInRegistries.ITEM.getKey(item));
    }

    public static boolean isListedEntity(EntityType<?> type) {
        return entityTypeIds.contains(BuiltInRegistries.ENTITY_TYPE.getKey(type));
    }

    /**
     * Returns a read-only view of the live set, so a later load changes what the caller sees.
     */
    public static Set<Identifier> getEntityTypeIds() {
        return Collections.unmodifiableSet(entityTypeIds);
    }

    public static Set<Identifier> getItemIds() {
        // Unlike the entity view, this builds a fresh union, a snapshot that later loads do not
        // change.
        Set<Identifier> all = new HashSet<>(craftItemIds);
        all.addAll(spawnItemIds);
        all.addAll(useItemIds);
        return Collections.unmodifiableSet(all);
    }

    public static int getVersion() {
        return version;
    }
}
