// Stand-in for Minecraft's Packet (class_2596): what the receiving player's client does with it.
package net.minecraft;

@FunctionalInterface
public interface class_2596 {
    void apply(class_3222 receiver);
}
