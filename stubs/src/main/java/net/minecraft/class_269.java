// Stand-in for Minecraft's Scoreboard (class_269): objectives, their scores, and the sidebar that
// every player is shown.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_269 {
    private final MinecraftServer server;
    private final Map<String, class_266> objectives = new HashMap<>();
    /** The objective in the sidebar slot, or null. */
    public class_266 sidebar;

    public class_269(MinecraftServer server) { this.server = server; }

    public class_266 method_1170(String name) { return objectives.get(name); }

    public class_266 method_1168(String name, class_274 criterion, class_2561 displayName,
                                 class_274.class_275 renderType, boolean autoUpdate, Object numberFormat) {
        class_266 objective = new class_266(name, displayName, new LinkedHashMap<>());
        // A name already in use replaces the objective here; Minecraft throws instead.
        objectives.put(name, objective);
        return objective;
    }

    /** Sets the slot and tells every online player's client. */
    public void method_1158(class_8646 slot, class_266 objective) {
        sidebar = objective;
        for (class_3222 p : server.method_3760().method_14571())
            p.field_13987.method_14364(new class_2736(slot, objective));
    }

    public Score method_1180(class_9015 holder, class_266 objective) {
        return value -> objective.scores().put(holder.name(), value);
    }

    @FunctionalInterface
    public interface Score {
        void method_55410(int value);
    }
}
