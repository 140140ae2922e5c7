// Stand-in for the game's CommandBuildContext: what command arguments may look up (nothing here).
package net.minecraft.commands;

public interface CommandBuildContext {
}
