// Stand-in for Minecraft's PlayerManager (class_3324): the players online.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) if (p.getUuid().equals(uuid)) return p;
        return null;
    }

    public void method_43514(class_2561 text, boolean overlay) {
        for (class_3222 p : players) p.method_7353(text, overlay);
    }
}
