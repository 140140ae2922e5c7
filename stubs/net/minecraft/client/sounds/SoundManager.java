// Stand-in for the game's SoundManager: plays sounds (there is no audio here; the sounds played are listed).
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    private final List<SimpleSoundInstance> played = new ArrayList<>();

    public void play(SimpleSoundInstance sound) { played.add(sound); }

    /** The sounds played so far, in order. */
    public List<SimpleSoundInstance> played() { return played; }
}
