// Stand-in for the game's DeltaTracker: the frame's timing, which the stand-in HUD elements are handed but nothing reads.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() {};
}
