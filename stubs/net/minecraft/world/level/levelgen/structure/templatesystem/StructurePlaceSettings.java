// Stand-in for the game's StructurePlaceSettings: how a template is placed; the stand-in places it unrotated.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {
}
