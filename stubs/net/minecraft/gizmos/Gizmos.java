// Stand-in for the game's Gizmos: debug lines drawn in the world, kept as a list for the current frame.
package net.minecraft.gizmos;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public final class Gizmos {
    private static List<Line> frame = new ArrayList<>();

    public static Line line(Vec3 from, Vec3 to, int color, float width) {
        Line line = new Line(from, to, color, width);
        frame.add(line);
        return line;
    }

    /** Runs one frame's gizmo pass and returns the lines it drew. */
    public static List<Line> collect(Runnable pass) {
        frame = new ArrayList<>();
        pass.run();
        return frame;
    }

    public static final class Line {
        public final Vec3 from;
        public final Vec3 to;
        public final int color;
        public final float width;
        private boolean alwaysOnTop;

        Line(Vec3 from, Vec3 to, int color, float width) {
            this.from = from;
            this.to = to;
            this.color = color;
            this.width = width;
        }

        public Line setAlwaysOnTop() {
            alwaysOnTop = true;
            return this;
        }

        public boolean isAlwaysOnTop() { return alwaysOnTop; }
    }
}
