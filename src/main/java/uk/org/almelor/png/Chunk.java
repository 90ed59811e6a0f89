package uk.org.almelor.png;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

/**
 * One PNG chunk: its data is collected first, then output writes length, type, data and CRC.
 */
class Chunk {
  private final byte[] type;
  private final ByteArrayOutputStream data = new ByteArrayOutputStream();

  /**
   * @param type The four letter chunk type, e.g. "IHDR"
   */
  Chunk(String type) {
    // Chunk types are four ASCII letters, so US-ASCII gives exactly one byte per letter.
    this.type = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
  }

  /**
   * The stream collecting the chunk's data.
   */
  OutputStream getDataStream() {
    return data;
  }

  void writeByte(int b) {
    data.write(b);
  }

  /**
   * Writes a four byte integer, most significant byte first as PNG requires.
   */
  void writeInt(int i) {
    writeByte(i >>> 24);
    writeByte(i >>> 16);
    writeByte(i >>> 8);
    writeByte(i);
  }

  /**
   * Writes the whole chunk to the stream.
   */
  void output(OutputStream output) throws IOException {
    byte[] bytes = data.toByteArray();
    CRC32 crc = new CRC32();
    // The CRC covers the type and the data but not the length field.
    crc.update(type);
    crc.update(bytes);
    DataOutputStream out = new DataOutputStream(output);
    out.writeInt(bytes.length);
    out.write(type);
    out.write(bytes);
    // getValue holds the CRC in the low 32 bits of a long. The cast keeps those bits, so values
    // above 0x7fffffff turn negative but are written unchanged.
    out.writeInt((int) crc.getValue());
    out.flush();
  }

  /**
   * Drops the collected data.
   */
  void close() {
    data.reset();
  }
}
