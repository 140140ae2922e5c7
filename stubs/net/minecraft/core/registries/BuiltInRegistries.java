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

/**
 * Each registry here starts empty and never freezes; the game's hold all vanilla content and
 * reject registration once frozen.
 */
public final class BuiltInRegistries {
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT, null);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT, null);
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>(Registries.ATTRIBUTE, null);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE, id("pig"));
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK, id("air"));
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, id("air"));
    public static final Registry<net.minecraft.world.item.alchemy.Potion> POTION = new Registry<>(Registries.POTION, null);
    public static final Registry<net.minecraft.world.item.CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB, null);
    public static final Registry<net.minecraft.world.inventory.MenuType<?>> MENU = new Registry<>(Registries.MENU, null);
    public static final Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE, null);
    public static final Registry<net.minecraft.core.component.DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(Registries.DATA_COMPONENT_TYPE, null);
    public static final Registry<net.minecraft.world.level.levelgen.feature.Feature<?>> FEATURE = new Registry<>(Registries.FEATURE, null);

    static Identifier id(String path) { return Identifier.withDefaultNamespace(path); }
}
