// Stand-in for the game's ChatFormatting: a named text colour (only a team's colour is read, and no team is made here).
package net.minecraft;

public enum ChatFormatting {
    ;

    private final int color;

    ChatFormatting(int color) { this.color = color; }

    public int textColor() { return color; }
}
