// Stand-in for the game's Unit: the single "no value" value.
package net.minecraft.util;

public enum Unit { INSTANCE }
