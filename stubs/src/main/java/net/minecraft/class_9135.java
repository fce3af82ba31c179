// Stand-in for Minecraft's PacketCodecs (class_9135): the int and boolean codecs.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_2540, Integer> field_49675 = class_9139.of(class_2540::readInt, class_2540::writeInt);
    public static final class_9139<class_2540, Boolean> field_48547 = class_9139.of(class_2540::readBoolean, class_2540::writeBoolean);
}
