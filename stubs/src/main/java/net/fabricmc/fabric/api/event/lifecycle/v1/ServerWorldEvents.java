// Stand-in for Fabric API's ServerWorldEvents: fired when a server loads or unloads a world.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class ServerWorldEvents {
    public static final Event<WorldChange> LOAD = new Event<>();
    public static final Event<WorldChange> UNLOAD = new Event<>();

    /**
     * Fabric has separate Load and Unload interfaces instead of this one.
     */
    @FunctionalInterface
    public interface WorldChange {
        void onWorld(MinecraftServer server, class_3218 world);
    }
}
