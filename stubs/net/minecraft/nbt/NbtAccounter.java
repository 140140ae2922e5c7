// Stand-in for the game's NbtAccounter: the byte budget of one NBT read.
package net.minecraft.nbt;

public class NbtAccounter {
    private final long quota;
    private long usage;

    private NbtAccounter(long quota) { this.quota = quota; }

    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(Long.MAX_VALUE); }

    void accountBytes(long bytes) {
        usage += bytes;
        if (usage > quota) throw new IllegalStateException("NBT tag is too big: " + usage + " bytes > " + quota);
    }
}
