// Stand-in for the game's SynchedEntityData: entity values kept in sync with clients (none are kept here).
package net.minecraft.network.syncher;

public class SynchedEntityData {
    public static class Builder {
    }
}
