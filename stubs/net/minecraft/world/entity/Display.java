// Stand-in for the game's Display entities: the text or item shown; transformation and brightness are drawn by clients only, so none is kept.
package net.minecraft.world.entity;

import com.mojang.math.Transformation;

import net.minecraft.util.Brightness;
import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    protected Display(EntityType<?> type, Level level) { super(type, level); }

    /**
     * Empty here, unlike the game, where these setters store the value in the entity's synced data
     * so clients receive it; this stub drops the argument.
     */
    private void setTransformation(Transformation transformation) {}

    private void setBrightnessOverride(Brightness brightness) {}

    public static class TextDisplay extends Display {
        public TextDisplay(EntityType<?> type, Level level) { super(type, level); }

        private net.minecraft.network.chat.Component text = net.minecraft.network.chat.Component.empty();

        public net.minecraft.network.chat.Component getText() { return text; }

        private void setText(net.minecraft.network.chat.Component text) { this.text = text; }
    }

    public static class ItemDisplay extends Display {
        public ItemDisplay(EntityType<?> type, Level level) { super(type, level); }

        private net.minecraft.world.item.ItemStack itemStack = net.minecraft.world.item.ItemStack.EMPTY;

        /** Slot 0 is the item shown. */
        public SlotAccess getSlot(int slot) {
            return slot != 0 ? null : new SlotAccess() {
                @Override public net.minecraft.world.item.ItemStack get() { return itemStack; }

                @Override public boolean set(net.minecraft.world.item.ItemStack stack) {
                    itemStack = stack;
                    return true;
                }
            };
        }
    }
}
