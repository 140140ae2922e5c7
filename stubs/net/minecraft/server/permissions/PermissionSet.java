// Stand-in for the game's PermissionSet: the operator level of a command source.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
}
