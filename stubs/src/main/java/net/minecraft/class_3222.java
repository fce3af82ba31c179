// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player of the console host, whose
// chat, screens and drops are printed as they happen.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this);
    private final MinecraftServer server;
    private final String name;
    private final UUID uuid;
    /** The objective this player's client shows in the sidebar, or null. */
    public class_266 sidebar;
    /** The open screen and its title; null when none is open. */
    public class_1703 screen;
    public class_2561 screenTitle;
    private int lastSyncId;

    public class_3222(MinecraftServer server, String name) {
        this.server = server;
        this.name = name;
        // As on an offline-mode server, the UUID comes from the name, so it is the same every run.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUuid() { return uuid; }
    public String method_5845() { return uuid.toString(); }
    public class_2561 method_5477() { return class_2561.method_43470(name); }
    public MinecraftServer method_5682() { return server; }
    public class_3218 method_51469() { return server.method_30002(); }
    // Every player of the console stands at the world spawn.
    public class_2338 method_24515() { return new class_2338(0, 64, 0); }
    public class_243 method_19538() { return new class_243(0.5, 64, 0.5); }

    /** Opens a screen, closing the one that is open. */
    public void method_17355(class_747 factory) {
        method_7346();
        // Minecraft wraps the sync id through 1 to 100; here it only grows.
        screen = factory.factory().create(++lastSyncId, method_31548(), this);
        screenTitle = factory.title();
        server.print("[screen " + name + "] " + screenTitle.getString());
    }

    public void method_7346() {
        class_1703 closing = screen;
        screen = null;
        if (closing != null) closing.method_7595(this);
    }

    public void method_7353(class_2561 text, boolean overlay) {
        // overlay is ignored; Minecraft shows such text above the hotbar.
        server.print("[to " + name + "] " + text.getString());
    }

    @Override
    public void drop(class_1799 stack) {
        server.print("[drop] " + stack.method_7947() + " " + stack.method_7964().getString() + " at " + name + "'s feet");
    }
}
