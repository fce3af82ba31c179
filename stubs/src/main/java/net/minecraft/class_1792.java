// Stand-in for Minecraft's Item (class_1792): a namespaced id, a display name and a max stack size
// of 64.
package net.minecraft;

public class class_1792 {
    final class_2960 id;
    /**
     * Always 64 here; Minecraft's varies per item.
     */
    final int maxCount = 64;

    class_1792(class_2960 id) { this.id = id; }

    /** The display name made from the id's path: minecraft:iron_ingot is "Iron Ingot". */
    public String getName() {
        StringBuilder name = new StringBuilder();
        for (String word : id.path().split("_"))
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return name.toString();
    }

    @Override
    public String toString() { return id.toString(); }
}
