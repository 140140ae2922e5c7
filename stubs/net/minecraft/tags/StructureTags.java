// Stand-in for the game's StructureTags: the vanilla structure tags the mod looks for.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * Tag members are fixed in code here; in the game, tag contents come from data packs, which can
 * change them.
 */
public final class StructureTags {
    public static final TagKey<Structure> MINESHAFT = TagKey.withMembers(Registries.STRUCTURE, "mineshaft", "mineshaft", "mineshaft_mesa");
    public static final TagKey<Structure> SHIPWRECK = TagKey.withMembers(Registries.STRUCTURE, "shipwreck", "shipwreck", "shipwreck_beached");
    public static final TagKey<Structure> RUINED_PORTAL = TagKey.withMembers(Registries.STRUCTURE, "ruined_portal",
            "ruined_portal", "ruined_portal_desert", "ruined_portal_jungle", "ruined_portal_swamp", "ruined_portal_mountain",
            "ruined_portal_ocean", "ruined_portal_nether");
    public static final TagKey<Structure> OCEAN_RUIN = TagKey.withMembers(Registries.STRUCTURE, "ocean_ruin", "ocean_ruin_cold", "ocean_ruin_warm");
    public static final TagKey<Structure> VILLAGE = TagKey.withMembers(Registries.STRUCTURE, "village",
            "village_plains", "village_desert", "village_savanna", "village_snowy", "village_taiga");
}
