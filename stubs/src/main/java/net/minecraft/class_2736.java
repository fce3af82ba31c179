// Stand-in for Minecraft's ScoreboardDisplayS2CPacket (class_2736): sets what a client shows in a
// display slot.
package net.minecraft;

public record class_2736(class_8646 slot, class_266 objective) implements class_2596 {
    @Override
    public void apply(class_3222 receiver) { receiver.sidebar = objective; }
}
