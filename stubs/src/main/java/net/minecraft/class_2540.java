// Stand-in for Minecraft's PacketByteBuf (class_2540): bytes written, or bytes to read back.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Unlike PacketByteBuf, which reads and writes one shared buffer, bytes written here are never
 * read back by readInt or readBoolean.
 */
public class class_2540 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final ByteBuffer toRead;

    public class_2540() { this(new byte[0]); }

    public class_2540(byte[] bytes) { toRead = ByteBuffer.wrap(bytes); }

    public void writeInt(int value) { written.writeBytes(ByteBuffer.allocate(4).putInt(value).array()); }
    public void writeBoolean(boolean value) { written.write(value ? 1 : 0); }
    public int readInt() { return toRead.getInt(); }
    public boolean readBoolean() { return toRead.get() != 0; }
    public byte[] toByteArray() { return written.toByteArray(); }
}
