// Stand-in for Minecraft's Registries (class_7923): only the item registry, holding the items the
// mod names and a few common ones for the console's give. An unknown id gives air.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_7923 {
    public static final ItemRegistry field_41178 = new ItemRegistry();

    public static final class ItemRegistry {
        private final Map<class_2960, class_1792> items = new HashMap<>();

        private ItemRegistry() {
            for (String path : ("air diamond player_head red_stained_glass_pane orange_stained_glass_pane"
                    + " lime_stained_glass_pane green_stained_glass_pane gold_ingot light_blue_stained_glass_pane"
                    + " emerald arrow gray_stained_glass_pane cobblestone dirt stone oak_log iron_ingot").split(" ")) {
                class_2960 id = class_2960.method_60654(path);
                items.put(id, new class_1792(id));
            }
        }

        public class_2960 method_10221(class_1792 item) { return item.id; }

        public class_1792 method_10223(class_2960 id) {
            return items.getOrDefault(id, items.get(class_2960.method_60654("air")));
        }
    }
}
