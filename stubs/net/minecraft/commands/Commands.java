// Stand-in for the game's Commands: permission levels.
package net.minecraft.commands;

import net.minecraft.server.permissions.PermissionCheck;

public class Commands {
    public static final PermissionCheck LEVEL_GAMEMASTERS = new PermissionCheck(2);
}
