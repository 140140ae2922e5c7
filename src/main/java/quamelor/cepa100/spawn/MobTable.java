package quamelor.cepa100.spawn;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import quamelor.cepa100.Cepa100;
import quamelor.cepa100.mobs.FlyingChicken;
import quamelor.cepa100.mobs.SunImmuneZombie;
import quamelor.cepa100.progress.SeasonManager;

/**
 * Tabla de mobs de la temporada ({@code mobs.json} en la carpeta del mundo): para cada entidad del
 * mod, la lista de variantes por día. La variante vigente es la de mayor día que no pase del día
 * actual de {@link SeasonManager}.
 */
public final class MobTable {
    private static final Gson gson = new Gson();

    /** Entity type id to its variants, in file order. */
    private static final Map<Identifier, List<MobVariant>> table = new LinkedHashMap<>();

    private MobTable() {}

    /** Carga {@code mobs.json}; si no existe se copia el predeterminado del jar. */
    public static void load() {
        Path file = Cepa100.getCarpetaMundo().resolve("mobs.json");
        Cepa100.copiarPredeterminadoSiNoExiste(file, "mobs.json");
        // Cleared first so a world without the file starts with an empty table, not the last one.
        table.clear();
        if (!Files.exists(file)) return;

        try (Reader reader = Files.newBufferedReader(file)) {
            JsonObject root = gson.fromJson(reader, JsonObject.class);
            if (root == null) {
                Cepa100.LOGGER.warn("mobs.json en {} estaba vacío — no hay mobs configurados.", file);
                return;
            }
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                Identifier id = Identifier.tryParse(entry.getKey());
                if (id == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(id)) {
                    Cepa100.LOGGER.warn("mobs.json: entidad desconocida {}", entry.getKey());
                    continue;
                }
                List<MobVariant> variants = new ArrayList<>();
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    variants.add(parse(element.getAsJsonObject()));
                }
                table.put(id, variants);
            }
            Cepa100.LOGGER.info("mobs.json cargado desde {} — {} mobs.", file, table.size());
        } catch (IOException | RuntimeException e) {
            Cepa100.LOGGER.warn("No se pudo leer mobs.json en {}: {}", file, e.getMessage());
        }
    }

    private static MobVariant parse(JsonObject o) {
        return new MobVariant(
                o.has("dia") ? o.get("dia").getAsInt() : 1,
                o.get("vida").getAsDouble(),
                o.has("ataque") ? o.get("ataque").getAsDouble() : Double.NaN,
                o.get("velocidad").getAsDouble(),
                o.has("aparece") && o.get("aparece").getAsBoolean(),
                text(o, "nombre"),
                text(o, "descripcion"),
                text(o, "habilidad-especial"),
                text(o, "drop-item"),
                o.has("drop-probabilidad") ? o.get("drop-probabilidad").getAsDouble() : 0.0);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** When a mob of the table dies, it drops one drop-item of today's variant with drop-probabilidad percent. */
    public static void registerEvents() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            MobVariant variant = getVariant(entity.getType());
            if (variant == null || entity.getRandom().nextDouble() * 100 >= variant.dropChance()) return;
            BuiltInRegistries.ITEM.getOptional(Identifier.tryParse(variant.dropItem())).ifPresent(item -> entity.level().addFreshEntity(
                    new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), new ItemStack(item))));
        });
    }

    /** La tabla entera (id de entidad → variantes). */
    public static Map<Identifier, List<MobVariant>> getTable() {
        return Collections.unmodifiableMap(table);
    }

    /** La variante vigente hoy para ese tipo, o null si todavía no tiene ninguna. */
    public static MobVariant getVariant(EntityType<?> type) {
        List<MobVariant> variants = table.get(BuiltInRegistries.ENTITY_TYPE.getKey(type));
        if (variants == null) return null;
        int today = SeasonManager.getCurrentDay();
        MobVariant best = null;
        for (MobVariant v : variants) {
            if (v.day() <= today && (best == null || v.day() > best.day())) best = v;
        }
        return best;
    }

    /**
     * Aplica la variante al mob: vida máxima, daño (si la tabla lo da), velocidad, y lo cura del todo;
     * el zombie sulfúrico deja de arder al sol y el pollo sulfúrico vuela.
     */
    public static void applyVariant(Mob mob, MobVariant variant) {
        AttributeInstance health = mob.getAttribute(Attributes.MAX_HEALTH);
        if (health != null) health.setBaseValue(variant.health());
        AttributeInstance attack = mob.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attack != null && !Double.isNaN(variant.attackDamage())) attack.setBaseValue(variant.attackDamage());
        AttributeInstance speed = mob.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) speed.setBaseValue(variant.speed());
        mob.setHealth(mob.getMaxHealth());
        if (mob instanceof SunImmuneZombie zombie) zombie.setSunImmune(true);
        if (mob instanceof FlyingChicken chicken) chicken.setFlying(true);
    }
}
