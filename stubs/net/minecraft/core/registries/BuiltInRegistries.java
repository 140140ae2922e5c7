// Stand-in for the game's BuiltInRegistries: one plain registry per kind.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT, null);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT, null);
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>(Registries.ATTRIBUTE, null);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE, id("pig"));
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK, id("air"));
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, id("air"));

    static Identifier id(String path) { return Identifier.withDefaultNamespace(path); }
}
