/*
 * Base64OutputStream converts bytes through Base64Codec on their way to the wrapped stream. Option
 * bit 0x1 picks the mode. When it is set, input is gathered into 3-byte groups, and each group is
 * encoded as soon as it fills; a newline is added when bit 0x8 is also set. When bit 0x1 is clear,
 * input characters are checked against the table from Base64Codec.getDecodabet and decoded in
 * groups of 4. Every write shares buffer and bufferPos, and close must run to emit a final partial
 * group.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64OutputStream extends FilterOutputStream
{
  private boolean breakLines;
  private byte[] buffer;
  private int bufferSize;
  private int bufferPos;
  private boolean passThrough;
  private int lineLength;
  private boolean decoding;
  private int options;
  private byte[] decodabet;
  private byte[] decodeBuffer;

  public Base64OutputStream(OutputStream out, int options)
  {
    super(out);
    
    this.breakLines = ((options & 0x8) != 0);
    this.decoding = ((options & 0x1) != 0);
    // Group size follows the mode: 3 raw bytes per encoded group, 4 characters per decoded group.
    this.bufferSize = (this.decoding ? 3 : 4);
    this.buffer = new byte[this.bufferSize];
    this.bufferPos = 0;
    this.lineLength = 0;
    this.passThrough = false;
    this.decodeBuffer = new byte[4];
    this.options = options;
    this.decodabet = Base64Codec.getDecodabet(options);
  }

  public void flushBuffer() throws IOException
  {
    // With bit 0x1 clear, leftover characters (for example 2 of 4) cannot form a group and raise
    // an error. With the bit set, a short group of 1 or 2 bytes is passed to encode with its real
    // length.
    if (this.bufferPos > 0) 
    {
      if (!this.decoding) 
      {
        throw new IOException("Base64 input not properly padded.");
      } 
      byte[] b64 = Base64Codec.encode(this.decodeBuffer, this.buffer, this.bufferPos, this.options);
      this.out.write(b64);

      this.bufferPos = 0;
    }
  }

  @Override
  public void close() throws IOException 
  {
    // Pending bytes are flushed before the wrapped stream closes, since they could not be written
    // to it afterwards.
    flushBuffer();
    super.close();
    this.buffer = null;
    this.out = null;
  }

  @Override
  public void write(int theByte) throws IOException
  {
    if (this.passThrough) 
    {
      this.out.write(theByte);
      return;
    }
    // Table lookups mask the byte to an index from 0 to 127. In the character mode an entry above
    // -5 is buffered, an entry of exactly -5 is dropped without error, and anything lower throws.
    if (this.decoding) 
    {
      this.buffer[(this.bufferPos++)] = (byte)theByte;
      if (this.bufferPos >= this.bufferSize) 
      {
        this.out.write(Base64Codec.encode(this.decodeBuffer, this.buffer, this.bufferSize, this.options));

        this.lineLength += 4;
        // Each group counts 4 characters, so after 19 groups (76) a newline byte is written and
        // the count restarts.
        if ((this.breakLines) && (this.lineLength >= 76)) 
        {
          this.out.write(10);
          this.lineLength = 0;
        }
        this.bufferPos = 0;
      }
    } 
    else if (this.decodabet[(theByte & 0x7F)] > -5)
    {
      this.buffer[(this.bufferPos++)] = (byte)theByte;
      if (this.bufferPos >= this.bufferSize) 
      {
        int len = Base64Codec.decode(this.buffer, 0, this.decodeBuffer, 0, this.options);
        this.out.write(this.decodeBuffer, 0, len);
        this.bufferPos = 0;
      }
    }
    else if (this.decodabet[(theByte & 0x7F)] != -5)
    {
      throw new IOException("Invalid character in Base64 data.");
    }
  }

  @Override
  public void write(byte[] theBytes, int off, int len) throws IOException 
  {
    if (this.passThrough)
    {
      this.out.write(theBytes, off, len);
      return;
    }
    for (int i = 0; i < len; i++)
    {
      // Sending each byte through the single-byte write keeps grouping and line counting in one
      // place.
      write(theBytes[(off + i)]);
    }
  }
}
