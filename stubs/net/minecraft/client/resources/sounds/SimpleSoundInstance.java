// Stand-in for the game's SimpleSoundInstance: a sound to play (there is no audio, so nothing is kept).
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public final class SimpleSoundInstance {
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) { return new SimpleSoundInstance(); }
}
