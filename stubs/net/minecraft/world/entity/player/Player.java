// Stand-in for the game's Player: a living entity with a profile.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.id();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1)
                // players show on and see the locator bar at any distance
                .add(Attributes.WAYPOINT_TRANSMIT_RANGE, 6.0E7).add(Attributes.WAYPOINT_RECEIVE_RANGE, 6.0E7);
    }

    public GameProfile getGameProfile() { return gameProfile; }

    public Inventory getInventory() { return inventory; }

    private final net.minecraft.world.item.ItemCooldowns cooldowns = new net.minecraft.world.item.ItemCooldowns();

    public net.minecraft.world.item.ItemCooldowns getCooldowns() { return cooldowns; }

    public boolean isCreative() { return false; }

    public boolean isSpectator() { return false; }

    /** A melee hit with the attack damage attribute. */
    public void attack(net.minecraft.world.entity.Entity target) {
        if (level() instanceof net.minecraft.server.level.ServerLevel server) {
            target.hurtServer(server, level().damageSources().playerAttack(this), (float) getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE));
        }
    }

    /** The player uses an entity at a point on it (the use-at click), then as a plain use if that passed. */
    public net.minecraft.world.InteractionResult interactOn(net.minecraft.world.entity.Entity target, net.minecraft.world.InteractionHand hand,
            net.minecraft.world.phys.Vec3 location) {
        net.minecraft.world.InteractionResult result = target.interact(this, hand, location);
        return result != net.minecraft.world.InteractionResult.PASS ? result : interactOn(target, hand);
    }

    /** The player uses an entity with the item in that hand. */
    public net.minecraft.world.InteractionResult interactOn(net.minecraft.world.entity.Entity target, net.minecraft.world.InteractionHand hand) {
        net.minecraft.world.InteractionResult result = target.interact(this, hand);
        ItemStack stack = getItemInHand(hand);
        // Nothing on the entity took the click: the held item acts on a living target (a name tag names it).
        if (!result.consumesAction() && !stack.isEmpty() && target instanceof LivingEntity living) {
            return stack.getItem().interactLivingEntity(stack, this, living, hand);
        }
        return result;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : inventory.getItem(slot.inventoryIndex());
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        inventory.setItem(slot == EquipmentSlot.MAINHAND ? inventory.getSelectedSlot() : slot.inventoryIndex(), stack);
    }

    @Override public Component getName() { return Component.literal(gameProfile.name()); }

    /** Players stay in the world after death until they respawn. */
    @Override protected void onDied() {}

    /** The open menu, or null when none is open. */
    public net.minecraft.world.inventory.AbstractContainerMenu containerMenu;
    private int containerCounter;

    /** Closes the open menu and opens the provider's one; the OptionalInt holds its container id. */
    public java.util.OptionalInt openMenu(net.minecraft.world.MenuProvider provider) {
        if (provider == null) return java.util.OptionalInt.empty();
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        net.minecraft.world.inventory.AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null) return java.util.OptionalInt.empty();
        containerMenu = menu;
        return java.util.OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        net.minecraft.world.inventory.AbstractContainerMenu menu = containerMenu;
        containerMenu = null;
        if (menu != null) menu.removed(this);
    }

    /** Throws the stack out in front of the player as an item entity. */
    public net.minecraft.world.entity.item.ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        net.minecraft.world.entity.item.ItemEntity entity = new net.minecraft.world.entity.item.ItemEntity(level(), getX(), getY() + 1.3, getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    /** A menu that is no longer valid (too far, block gone) closes. */
    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        if (containerMenu != null && !containerMenu.stillValid(this)) closeContainer();
    }
}
