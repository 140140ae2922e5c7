// Stand-in for the game's EntityTypes: the vanilla entity types the mod names, registered at class init.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.cow.AbstractCow;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.cubemob.MagmaCube;
import net.minecraft.world.entity.monster.cubemob.Slime;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.monster.zombie.Drowned;
import net.minecraft.world.entity.monster.zombie.Husk;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.monster.zombie.ZombifiedPiglin;
import net.minecraft.world.entity.projectile.arrow.Arrow;

/**
 * Only factory, box size and default attributes are kept; the game's types also carry a category,
 * tracking range and flags such as fire immunity, which blaze, ghast, magma cube, wither skeleton
 * and zombified piglin have there.
 */
public final class EntityTypes {
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt",
            new EntityType<>(LightningBolt::new, 0.0f, 0.0f));
    public static final EntityType<Display.ItemDisplay> ITEM_DISPLAY = register("item_display",
            new EntityType<>(Display.ItemDisplay::new, 0.0f, 0.0f));
    public static final EntityType<Display.TextDisplay> TEXT_DISPLAY = register("text_display",
            new EntityType<>(Display.TextDisplay::new, 0.0f, 0.0f));

    public static final EntityType<Arrow> ARROW = register("arrow", new EntityType<>(Arrow::new, 0.5f, 0.5f));
    // The vanilla mobs the mod swaps for its own, with their default attributes.
    public static final EntityType<Bat> BAT = mob("bat", new EntityType<>(Bat::new, 0.5f, 0.9f), Bat.createAttributes());
    public static final EntityType<Blaze> BLAZE = mob("blaze", new EntityType<>(Blaze::new, 0.6f, 1.8f), Blaze.createAttributes());
    public static final EntityType<Chicken> CHICKEN = mob("chicken", new EntityType<>(Chicken::new, 0.4f, 0.7f), Chicken.createAttributes());
    public static final EntityType<Cow> COW = mob("cow", new EntityType<>(Cow::new, 0.9f, 1.4f), AbstractCow.createAttributes());
    public static final EntityType<Creeper> CREEPER = mob("creeper", new EntityType<>(Creeper::new, 0.6f, 1.7f), Creeper.createAttributes());
    public static final EntityType<Drowned> DROWNED = mob("drowned", new EntityType<>(Drowned::new, 0.6f, 1.95f), Zombie.createAttributes());
    public static final EntityType<Ghast> GHAST = mob("ghast", new EntityType<>(Ghast::new, 4.0f, 4.0f), Ghast.createAttributes());
    /**
     * Hoglin is 1.4 wide here; the game's hoglin is slightly narrower, at 1.3965.
     */
    public static final EntityType<Hoglin> HOGLIN = mob("hoglin", new EntityType<>(Hoglin::new, 1.4f, 1.4f), Hoglin.createAttributes());
    public static final EntityType<Husk> HUSK = mob("husk", new EntityType<>(Husk::new, 0.6f, 1.95f), Zombie.createAttributes());
    public static final EntityType<MagmaCube> MAGMA_CUBE = mob("magma_cube", new EntityType<>(MagmaCube::new, 0.52f, 0.52f), MagmaCube.createAttributes());
    public static final EntityType<Pig> PIG = mob("pig", new EntityType<>(Pig::new, 0.9f, 0.9f), Pig.createAttributes());
    public static final EntityType<Piglin> PIGLIN = mob("piglin", new EntityType<>(Piglin::new, 0.6f, 1.95f), Piglin.createAttributes());
    public static final EntityType<PiglinBrute> PIGLIN_BRUTE = mob("piglin_brute", new EntityType<>(PiglinBrute::new, 0.6f, 1.95f), PiglinBrute.createAttributes());
    public static final EntityType<Rabbit> RABBIT = mob("rabbit", new EntityType<>(Rabbit::new, 0.49f, 0.6f), Rabbit.createAttributes());
    public static final EntityType<Silverfish> SILVERFISH = mob("silverfish", new EntityType<>(Silverfish::new, 0.4f, 0.3f), Silverfish.createAttributes());
    public static final EntityType<Skeleton> SKELETON = mob("skeleton", new EntityType<>(Skeleton::new, 0.6f, 1.99f), AbstractSkeleton.createAttributes());
    public static final EntityType<Slime> SLIME = mob("slime", new EntityType<>(Slime::new, 0.52f, 0.52f), Monster.createMonsterAttributes());
    public static final EntityType<Warden> WARDEN = mob("warden", new EntityType<>(Warden::new, 0.9f, 2.9f), Warden.createAttributes());
    public static final EntityType<WitherSkeleton> WITHER_SKELETON = mob("wither_skeleton", new EntityType<>(WitherSkeleton::new, 0.7f, 2.4f), AbstractSkeleton.createAttributes());
    /**
     * Zoglin is 1.4 wide here; the game's zoglin is slightly narrower, at 1.3965.
     */
    public static final EntityType<Zoglin> ZOGLIN = mob("zoglin", new EntityType<>(Zoglin::new, 1.4f, 1.4f), Zoglin.createAttributes());
    public static final EntityType<Zombie> ZOMBIE = mob("zombie", new EntityType<>(Zombie::new, 0.6f, 1.95f), Zombie.createAttributes());
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN = mob("zombified_piglin", new EntityType<>(ZombifiedPiglin::new, 0.6f, 1.95f), ZombifiedPiglin.createAttributes());

    private static <T extends Entity> EntityType<T> register(String name, EntityType<T> type) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name), type);
    }

    private static <T extends LivingEntity> EntityType<T> mob(String name, EntityType<T> type, AttributeSupplier.Builder attributes) {
        // Attributes are put into DefaultAttributes as each type is created here, while the game
        // keeps them in a fixed map built inside DefaultAttributes.
        DefaultAttributes.put(type, attributes.build());
        return register(name, type);
    }
}
