/*
 * Builds an outgoing type-82 frame of one byte holding the symbol's first ASCII character.
 */
package device.protocol;

import java.nio.charset.StandardCharsets;

public class SymbolPacket82 extends OutgoingMessage {
  public String symbol;

  public SymbolPacket82() {
    super(82);
  }

  @Override
  public final byte[] serialize() {
    byte[] result = new byte[1];
    // If the symbol fails CryptoUtil.isNonEmpty, the single byte stays zero; a longer symbol keeps
    // only its first character.
    if (CryptoUtil.isNonEmpty(symbol)) {
      byte[] symbolBytes = symbol.getBytes(StandardCharsets.US_ASCII);
      System.arraycopy(symbolBytes, 0, result, 0, Math.min(symbolBytes.length, 1));
    }
    return result;
  }

  public void setSymbol(String symbol) {
    this.symbol = symbol;
  }

  public SymbolPacket82(int version) {
    super(version, 82);
  }
}
