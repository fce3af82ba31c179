// Stand-in for Minecraft's ServerWorld (class_3218): the overworld, where sounds and particles are
// printed as they play.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) { this.server = server; }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        server.print("[sound] " + sound.id() + " at " + pos.x() + " " + pos.y() + " " + pos.z()
                + " volume " + volume + " pitch " + pitch);
    }

    public int method_14199(class_2398 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        server.print("[particles] " + count + " " + particle.id() + " at " + x + " " + y + " " + z);
        // Minecraft returns how many players were sent the particles, not the count asked for.
        return count;
    }
}
