// Stand-in for Minecraft's SimpleNamedScreenHandlerFactory (class_747): makes a screen and names it.
package net.minecraft;

public record class_747(Factory factory, class_2561 title) {
    @FunctionalInterface
    public interface Factory {
        class_1703 create(int syncId, class_1661 playerInv, class_1657 player);
    }
}
