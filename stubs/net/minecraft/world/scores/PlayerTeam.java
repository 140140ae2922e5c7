// Stand-in for the game's PlayerTeam: a scoreboard team and its colour (the stand-in has no scoreboard, so no team is ever made).
package net.minecraft.world.scores;

import java.util.Optional;

import net.minecraft.ChatFormatting;

public class PlayerTeam {
    private ChatFormatting color;

    public Optional<ChatFormatting> getColor() { return Optional.ofNullable(color); }
}
