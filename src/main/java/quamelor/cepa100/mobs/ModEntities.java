/*
 * Creates the mod's custom entity types under the extremo3 namespace, gives them default
 * attributes, and swaps vanilla mobs for sulfur counterparts as they load. The typed fields are
 * registered while the class initializes, in the order written. registerAttributes must then run
 * to attach the attributes, one spawn placement rule and the load listener. The listener reads
 * VANILLA_TO_SULFUR_TYPES and MobTable variants, so a vanilla mob is replaced only when both a
 * counterpart and a configured variant exist.
 */
package quamelor.cepa100.mobs;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.cow.AbstractCow;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.cubemob.MagmaCube;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.monster.zombie.Drowned;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.monster.zombie.ZombifiedPiglin;
import net.minecraft.world.level.levelgen.Heightmap;

import quamelor.cepa100.mixin.SpawnPlacementsInvoker;
import quamelor.cepa100.bomb.StickyBombProjectile;

/**
 * Registro centralizado de entidades, atributos y spawns de este mod.
 */
public final class ModEntities {
    /**
     * Width and height are the hitbox in blocks, and the path becomes the registry name, so
     * renaming a path changes the id that saved entities of that type are stored under.
     */
    public static final EntityType<SulfurCow> SULFUR_COW = register("vaca_sulfurica", SulfurCow::new, MobCategory.CREATURE, 0.9f, 1.4f);
    public static final EntityType<SunImmuneZombie> SULFUR_ZOMBIE = register("zombie_sulfurico", SunImmuneZombie::new, MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<CustomSlime> SULFUR_SLIME = register("slime_sulfurico", CustomSlime::new, MobCategory.MONSTER, 0.51f, 0.51f);
    public static final EntityType<SulfurPig> SULFUR_PIG = register("cerdo_sulfurico", SulfurPig::new, MobCategory.CREATURE, 0.9f, 0.9f);
    public static final EntityType<FlyingChicken> SULFUR_CHICKEN = register("pollo_sulfurico", FlyingChicken::new, MobCategory.CREATURE, 0.4f, 0.7f);
    public static final EntityType<CustomCreeper> SULFUR_CREEPER = register("creeper_sulfurico", CustomCreeper::new, MobCategory.MONSTER, 0.6f, 1.7f);
    public static final EntityType<CustomSkeleton> SULFUR_SKELETON = register("esqueleto_sulfurico", CustomSkeleton::new, MobCategory.MONSTER, 0.6f, 1.99f);
    public static final EntityType<CustomDrowned> SULFUR_DROWNED = register("ahogado_sulfurico", CustomDrowned::new, MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<FlaggedHusk> SULFUR_HUSK = register("husk_sulfurico", FlaggedHusk::new, MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<CustomWarden> SULFUR_WARDEN = register("warden_ciego_de_azufre", CustomWarden::new, MobCategory.MONSTER, 0.9f, 2.9f);
    public static final EntityType<CustomSilverfish> SULFUR_SILVERFISH = register("lepisma_sulfurico", CustomSilverfish::new, MobCategory.MONSTER, 0.4f, 0.3f);
    public static final EntityType<SulfurRabbit> SULFUR_RABBIT = register("conejo_sulfurico", SulfurRabbit::new, MobCategory.CREATURE, 0.49f, 0.6f);
    /**
     * EXPLOSIVE_SULFUR_CUBE, MUTANT_HUSK and SULFUR_GELATINOUS_CUBE have no vanilla key in
     * VANILLA_TO_SULFUR_TYPES, so the load listener never produces them; EXPLOSIVE_SULFUR_CUBE is
     * the only type given a spawn placement in this class.
     */
    public static final EntityType<NoSplitSlime> EXPLOSIVE_SULFUR_CUBE = register("cubo_explosivo_sulfurico", NoSplitSlime::new, MobCategory.MONSTER, 0.51f, 0.51f);
    public static final EntityType<ZombifiedPiglinVariant> SULFUR_ZOMBIFIED_PIGLIN = register("piglin_zombificado_de_azufre", ZombifiedPiglinVariant::new, MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<CustomHusk> MUTANT_HUSK = register("husk_mutante", CustomHusk::new, MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<GelatinousSlime> SULFUR_GELATINOUS_CUBE = register("cubo_gelatinoso_de_sulfuro", GelatinousSlime::new, MobCategory.MONSTER, 0.51f, 0.51f);
    public static final EntityType<CustomBlaze> SULFUR_BLAZE = register("blaze_sulfurico", CustomBlaze::new, MobCategory.MONSTER, 0.6f, 1.8f);
    public static final EntityType<CustomGhast> SULFUR_GHAST = register("ghast_sulfurico", CustomGhast::new, MobCategory.MONSTER, 4.0f, 4.0f);
    public static final EntityType<CustomMagmaCube> SULFUR_MAGMA_CUBE = register("cubo_de_magma_sulfurico", CustomMagmaCube::new, MobCategory.MONSTER, 0.51f, 0.51f);
    public static final EntityType<CustomPiglinBrute> SULFUR_PIGLIN_BRUTE = register("piglin_brutal_sulfurico", CustomPiglinBrute::new, MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<CustomPiglin> SULFUR_PIGLIN = register("piglin_sulfurico", CustomPiglin::new, MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<CustomWitherSkeleton> WITHER_SULFUR_SKELETON = register("esqueleto_wither_sulfurico", CustomWitherSkeleton::new, MobCategory.MONSTER, 0.7f, 2.4f);
    public static final EntityType<CustomHoglin> SULFUR_HOGLIN = register("hoglin_sulfurico", CustomHoglin::new, MobCategory.MONSTER, 1.3964844f, 1.4f);
    public static final EntityType<ZoglinVariant> SULFUR_ZOGLIN = register("zoglin_sulfurico", ZoglinVariant::new, MobCategory.MONSTER, 1.3964844f, 1.4f);
    /**
     * This 0.8 by 1.3 hitbox is multiplied by the SCALE of 2.5 registered below, giving about 2.0
     * by 3.25 blocks once dimensions are refreshed.
     */
    public static final EntityType<SulfurBat> SULFUR_BAT = register("murcielago_sulfurico", SulfurBat::new, MobCategory.AMBIENT, 0.8f, 1.3f);

    /**
     * STICKY_BOMB and PROTECTION_CORE get no default attributes in registerAttributes and are not
     * replacement targets; ProtectionCore extends plain Entity, which carries no attributes.
     */
    public static final EntityType<StickyBombProjectile> STICKY_BOMB = register(
        "bomba_pegadiza",
        StickyBombProjectile::new,
        MobCategory.MISC,
        0.3f,
        0.3f
    );
    public static final EntityType<ProtectionCore> PROTECTION_CORE = register(
        "nucleo_proteccion",
        ProtectionCore::new,
        MobCategory.MISC,
        2.6f,
        3.6f
    );

    /**
     * Holds only static members and is never instantiated.
     */
    private ModEntities() {
    }

    /**
     * One identifier serves both as the registry name and as the resource key passed to build, so
     * the key a type carries always matches where it is registered; "vaca_sulfurica" becomes
     * extremo3:vaca_sulfurica in the entity type registry.
     */
    private static <T extends Entity> EntityType<T> register(String path, EntityType.EntityFactory<T> factory, MobCategory category, float width, float height) {
        final Identifier identifier = Identifier.fromNamespaceAndPath("extremo3", path);
        return Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            identifier,
            EntityType.Builder.of(factory, category)
                .sized(width, height)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, identifier))
        );
    }

    /**
     * Reads the type fields, so it can only run after this class has initialized; each entry
     * starts from the matching vanilla attribute set and adds the listed values for that type.
     */
    public static void registerAttributes() {
        // Farm animal attribute sets have no ATTACK_DAMAGE of their own, so it is added here and
        // for the pig, chicken and rabbit counterparts to give their attacks a damage value.
        FabricDefaultAttributeRegistry.register(SULFUR_COW, AbstractCow.createAttributes()
            .add(Attributes.MAX_HEALTH, 20.0)
            .add(Attributes.ATTACK_DAMAGE, 4.0));
        FabricDefaultAttributeRegistry.register(SULFUR_ZOMBIE, Zombie.createAttributes().add(Attributes.ATTACK_DAMAGE, 5.0));
        FabricDefaultAttributeRegistry.register(SULFUR_SLIME, Mob.createMobAttributes()
            .add(Attributes.MAX_HEALTH, 50.0)
            .add(Attributes.MOVEMENT_SPEED, 0.55)
            .add(Attributes.JUMP_STRENGTH, 0.22)
            .add(Attributes.ATTACK_DAMAGE, 4.0));
        FabricDefaultAttributeRegistry.register(SULFUR_PIG, Pig.createAttributes()
            .add(Attributes.MAX_HEALTH, 20.0)
            .add(Attributes.ATTACK_DAMAGE, 4.0));
        FabricDefaultAttributeRegistry.register(SULFUR_CHICKEN, Chicken.createAttributes()
            .add(Attributes.MAX_HEALTH, 10.0)
            .add(Attributes.ATTACK_DAMAGE, 4.0)
            .add(Attributes.FLYING_SPEED, 0.4));
        FabricDefaultAttributeRegistry.register(SULFUR_CREEPER, Creeper.createAttributes());
        FabricDefaultAttributeRegistry.register(SULFUR_SKELETON, AbstractSkeleton.createAttributes().add(Attributes.ATTACK_DAMAGE, 4.0));
        FabricDefaultAttributeRegistry.register(SULFUR_DROWNED, Drowned.createAttributes().add(Attributes.ATTACK_DAMAGE, 5.0));
        FabricDefaultAttributeRegistry.register(SULFUR_HUSK, Zombie.createAttributes().add(Attributes.ATTACK_DAMAGE, 5.0));
        FabricDefaultAttributeRegistry.register(SULFUR_WARDEN, Warden.createAttributes()
            .add(Attributes.MAX_HEALTH, 550.0)
            .add(Attributes.ATTACK_DAMAGE, 35.0));
        FabricDefaultAttributeRegistry.register(SULFUR_SILVERFISH, Silverfish.createAttributes()
            .add(Attributes.MAX_HEALTH, 12.0)
            .add(Attributes.ATTACK_DAMAGE, 2.0));
        FabricDefaultAttributeRegistry.register(SULFUR_RABBIT, Rabbit.createAttributes()
            .add(Attributes.MAX_HEALTH, 30.0)
            .add(Attributes.ATTACK_DAMAGE, 6.0)
            .add(Attributes.MOVEMENT_SPEED, 0.42));
        // The slime-shaped types start from the generic mob set; the 50 health and 0.6 speed here,
        // and 50 and 0.65 for SULFUR_GELATINOUS_CUBE, match what NoSplitSlime and GelatinousSlime
        // write in applyStats, so changing only one side makes the registered default and the
        // constructor disagree.
        FabricDefaultAttributeRegistry.register(EXPLOSIVE_SULFUR_CUBE, Mob.createMobAttributes()
            .add(Attributes.MAX_HEALTH, 50.0)
            .add(Attributes.MOVEMENT_SPEED, 0.6)
            .add(Attributes.JUMP_STRENGTH, 0.22)
            .add(Attributes.ATTACK_DAMAGE, 5.0));
        FabricDefaultAttributeRegistry.register(SULFUR_ZOMBIFIED_PIGLIN, ZombifiedPiglin.createAttributes()
            .add(Attributes.MAX_HEALTH, 25.0)
            .add(Attributes.ATTACK_DAMAGE, 7.0));
        FabricDefaultAttributeRegistry.register(MUTANT_HUSK, Zombie.createAttributes()
            .add(Attributes.MAX_HEALTH, 80.0)
            .add(Attributes.ATTACK_DAMAGE, 6.0));
        FabricDefaultAttributeRegistry.register(SULFUR_GELATINOUS_CUBE, Mob.createMobAttributes()
            .add(Attributes.MAX_HEALTH, 50.0)
            .add(Attributes.MOVEMENT_SPEED, 0.65)
            .add(Attributes.JUMP_STRENGTH, 0.22)
            .add(Attributes.ATTACK_DAMAGE, 5.0));
        FabricDefaultAttributeRegistry.register(SULFUR_BLAZE, Blaze.createAttributes()
            .add(Attributes.MAX_HEALTH, 30.0)
            .add(Attributes.ATTACK_DAMAGE, 9.0));
        FabricDefaultAttributeRegistry.register(SULFUR_GHAST, Ghast.createAttributes()
            .add(Attributes.MAX_HEALTH, 20.0));
        FabricDefaultAttributeRegistry.register(SULFUR_MAGMA_CUBE, MagmaCube.createAttributes()
            .add(Attributes.MAX_HEALTH, 50.0)
            .add(Attributes.MOVEMENT_SPEED, 0.4));
        FabricDefaultAttributeRegistry.register(SULFUR_PIGLIN_BRUTE, PiglinBrute.createAttributes()
            .add(Attributes.MAX_HEALTH, 65.0)
            .add(Attributes.ATTACK_DAMAGE, 9.0));
        FabricDefaultAttributeRegistry.register(SULFUR_PIGLIN, Piglin.createAttributes()
            .add(Attributes.MAX_HEALTH, 25.0)
            .add(Attributes.ATTACK_DAMAGE, 6.0));
        FabricDefaultAttributeRegistry.register(WITHER_SULFUR_SKELETON, AbstractSkeleton.createAttributes()
            .add(Attributes.MAX_HEALTH, 30.0)
            .add(Attributes.ATTACK_DAMAGE, 6.0));
        FabricDefaultAttributeRegistry.register(SULFUR_HOGLIN, Hoglin.createAttributes()
            .add(Attributes.MAX_HEALTH, 55.0)
            .add(Attributes.ATTACK_DAMAGE, 8.0));
        FabricDefaultAttributeRegistry.register(SULFUR_ZOGLIN, Zoglin.createAttributes()
            .add(Attributes.MAX_HEALTH, 55.0)
            .add(Attributes.ATTACK_DAMAGE, 8.0));
        // FOLLOW_RANGE of 40 limits how far the player-targeting goal in SulfurBat searches, and
        // ATTACK_DAMAGE gives the otherwise harmless bat set a damage value.
        FabricDefaultAttributeRegistry.register(SULFUR_BAT, Bat.createAttributes()
            .add(Attributes.MAX_HEALTH, 55.0)
            .add(Attributes.ATTACK_DAMAGE, 7.0)
            .add(Attributes.ARMOR, 4.0)
            .add(Attributes.SCALE, 2.5)
            .add(Attributes.FOLLOW_RANGE, 40.0));
        // Gives EXPLOSIVE_SULFUR_CUBE natural spawning on solid ground at the surface height that
        // ignores leaves, gated by the standard monster spawn check.
        SpawnPlacementsInvoker.extremo3$register(
            EXPLOSIVE_SULFUR_CUBE,
            SpawnPlacementTypes.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Monster::checkMonsterSpawnRules
        );

        // When a vanilla entity with a Sulfur counterpart (and a configured variant) loads,
        // cancel it and add the Sulfur variant at the same position and rotation instead.
        ServerEntityEvents.ALLOW_LOAD.register((entity, level, reason, chunkLoad) -> {
            // Sulfur types are never keys, so entities of the mod's own types fall out at the null
            // check and load normally, which stops a replacement from being replaced again.
            EntityType<?> vanillaType = entity.getType();
            EntityType<? extends Mob> sulfurType = VANILLA_TO_SULFUR_TYPES.get(vanillaType);
            if (sulfurType == null) return true;
            // With no configured variant for the counterpart the vanilla mob loads unchanged, so a
            // mapping alone does not trigger a swap.
            quamelor.cepa100.spawn.MobVariant variant = quamelor.cepa100.spawn.MobTable.getVariant(sulfurType);
            if (variant == null) return true;

            Mob sulfur = sulfurType.create(level, reason);
            // If creation fails the original is kept rather than lost.
            if (sulfur == null) return true;

            // Only position and rotation are copied; other state of the original, such as health,
            // equipment or name, does not reach the replacement.
            sulfur.snapTo(entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot());
            // The variant is applied before addFreshEntity so the mob enters the level already
            // configured.
            quamelor.cepa100.spawn.MobTable.applyVariant(sulfur, variant);
            level.addFreshEntity(sulfur);
            // False cancels loading the vanilla entity, leaving the newly added sulfur mob in its
            // place.
            return false;
        });
    }

    /**
     * Maps 22 vanilla types to their sulfur counterparts. Static fields initialize top to bottom,
     * so this map must stay below the typed fields: placed above them, its values would still be
     * null, Map.entry would throw NullPointerException and class initialization would fail.
     * Map.ofEntries also rejects a repeated key with IllegalArgumentException.
     */
    private static final java.util.Map<EntityType<?>, EntityType<? extends Mob>> VANILLA_TO_SULFUR_TYPES = java.util.Map.ofEntries(
        java.util.Map.entry(EntityTypes.ZOMBIE, SULFUR_ZOMBIE),
        java.util.Map.entry(EntityTypes.SKELETON, SULFUR_SKELETON),
        java.util.Map.entry(EntityTypes.CREEPER, SULFUR_CREEPER),
        java.util.Map.entry(EntityTypes.DROWNED, SULFUR_DROWNED),
        java.util.Map.entry(EntityTypes.HUSK, SULFUR_HUSK),
        java.util.Map.entry(EntityTypes.SLIME, SULFUR_SLIME),
        java.util.Map.entry(EntityTypes.COW, SULFUR_COW),
        java.util.Map.entry(EntityTypes.PIG, SULFUR_PIG),
        java.util.Map.entry(EntityTypes.CHICKEN, SULFUR_CHICKEN),
        java.util.Map.entry(EntityTypes.WARDEN, SULFUR_WARDEN),
        java.util.Map.entry(EntityTypes.SILVERFISH, SULFUR_SILVERFISH),
        java.util.Map.entry(EntityTypes.ZOMBIFIED_PIGLIN, SULFUR_ZOMBIFIED_PIGLIN),
        java.util.Map.entry(EntityTypes.RABBIT, SULFUR_RABBIT),
        java.util.Map.entry(EntityTypes.BLAZE, SULFUR_BLAZE),
        java.util.Map.entry(EntityTypes.GHAST, SULFUR_GHAST),
        java.util.Map.entry(EntityTypes.MAGMA_CUBE, SULFUR_MAGMA_CUBE),
        java.util.Map.entry(EntityTypes.PIGLIN_BRUTE, SULFUR_PIGLIN_BRUTE),
        java.util.Map.entry(EntityTypes.PIGLIN, SULFUR_PIGLIN),
        java.util.Map.entry(EntityTypes.WITHER_SKELETON, WITHER_SULFUR_SKELETON),
        java.util.Map.entry(EntityTypes.HOGLIN, SULFUR_HOGLIN),
        java.util.Map.entry(EntityTypes.ZOGLIN, SULFUR_ZOGLIN),
        java.util.Map.entry(EntityTypes.BAT, SULFUR_BAT)
    );

}
