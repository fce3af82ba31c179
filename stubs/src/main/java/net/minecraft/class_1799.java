// Stand-in for Minecraft's ItemStack (class_1799): a mutable count of an item, with its components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    private static final class_1792 AIR = class_7923.field_41178.method_10223(class_2960.method_60654("air"));
    public static final class_1799 field_8037 = new class_1799(AIR, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9334<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1799 method_7972() { return method_46651(count); }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public int method_7947() { return method_7960() ? 0 : count; }

    /** The shared empty stack never changes. */
    public void setCount(int count) { if (this != field_8037) this.count = count; }

    public class_1792 method_7909() { return item; }

    public boolean method_7960() { return count <= 0 || item == AIR; }

    /** Splits up to n off this stack and returns them. */
    public class_1799 method_7971(int n) {
        int taken = Math.min(n, method_7947());
        class_1799 part = method_46651(taken);
        method_7934(taken);
        return part;
    }

    public void method_7934(int n) { setCount(count - n); }

    /**
     * Read from the item only; Minecraft reads the stack's max stack size component.
     */
    public int method_7914() { return item.maxCount; }

    public class_2561 method_7964() {
        class_2561 custom = get(class_9334.field_49631);
        return custom != null ? custom : class_2561.method_43470(item.getName());
    }

    /** Same item and same components; the count is not compared. */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    /**
     * Moves up to n of this stack onto target when both match, as far as target's max stack size
     * allows; returns how many moved.
     */
    public int moveOnto(class_1799 target, int n) {
        if (target.method_7960() || !method_31577(target, this)) return 0;
        int moved = Math.max(0, Math.min(Math.min(n, method_7947()), target.method_7914() - target.count));
        target.setCount(target.count + moved);
        method_7934(moved);
        return moved;
    }

    public <T> void method_57379(class_9334<T> type, T value) { components.put(type, value); }

    @SuppressWarnings("unchecked")
    public <T> T get(class_9334<T> type) { return (T) components.get(type); }

    @Override
    public String toString() { return method_7947() + " " + item; }
}
