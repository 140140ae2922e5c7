// Stand-in for the game's PermissionCheck: passes for a required operator level.
package net.minecraft.server.permissions;

public record PermissionCheck(int requiredLevel) {
    public boolean check(PermissionSet permissions) {
        return permissions.level() >= requiredLevel;
    }
}
