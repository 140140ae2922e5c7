// Stand-in for the game's CustomData: a free-form NBT compound on an item.
package net.minecraft.world.item.component;

import java.util.function.Consumer;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;

public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());
    private final CompoundTag tag;

    /** The compound as SNBT text. */
    public static final Codec<CustomData> CODEC = new Codec<>() {
        // This stub always writes SNBT text, whereas the game's codec writes the compound itself
        // and accepts SNBT text only as an alternative when reading.
        @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, CustomData input) { return DataResult.success(ops.createString(input.tag.toString())); }

        @Override public <T> DataResult<CustomData> parse(DynamicOps<T> ops, T input) {
            try {
                return DataResult.success(new CustomData(TagParser.parseCompoundFully(ops.getStringValue(input).result().orElse(""))));
            } catch (CommandSyntaxException e) {
                return DataResult.error(e::getMessage);
            }
        }
    };

    private CustomData(CompoundTag tag) { this.tag = tag; }

    public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }

    public static void set(DataComponentType<CustomData> type, ItemStack stack, CompoundTag tag) {
        stack.set(type, tag.isEmpty() ? null : of(tag));
    }

    public static void update(DataComponentType<CustomData> type, ItemStack stack, Consumer<CompoundTag> updater) {
        CompoundTag tag = stack.getOrDefault(type, EMPTY).copyTag();
        updater.accept(tag);
        set(type, stack, tag);
    }

    public CompoundTag copyTag() { return tag.copy(); }

    @Override public boolean equals(Object o) { return o instanceof CustomData d && d.tag.equals(tag); }

    @Override public int hashCode() { return tag.hashCode(); }
}
