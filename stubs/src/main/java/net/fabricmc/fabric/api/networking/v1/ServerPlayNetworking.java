// Stand-in for Fabric API's ServerPlayNetworking: sends a payload, written to bytes by its codec,
// to one player's client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    public static void send(class_3222 player, class_8710 payload) {
        class_2540 buf = new class_2540();
        PayloadTypeRegistry.playS2C().codec(payload.method_56479()).encode(buf, payload);
        byte[] bytes = buf.toByteArray();
        player.field_13987.method_14364(receiver -> ClientPlayNetworking.receive(receiver, payload.method_56479(), bytes));
    }
}
