/*
 * Wraps an InputStream and forwards every call, including mark, reset and skip, unchanged to it.
 */
package jp.velvitia.html;

import java.io.IOException;
import java.io.InputStream;

/**
 * 委譲ストリーム。仕事は何もしていない見た目だけの
 *
 *
 */
public class DelegatingInputStream extends InputStream {

  /**
   * Never null-checked, so a null source fails on the first call.
   */
  InputStream source;
  public DelegatingInputStream(InputStream source) {
    super();
    this.source = source;
  }
  @Override
  public int read() throws IOException {
    return this.source.read();
  }
  @Override
  public int read(byte[] bytes) throws IOException {
    // Forwarded directly rather than through the three-argument read, so a subclass that overrides
    // only that form does not see these calls.
    return this.source.read(bytes);
  }
  @Override
  public int read(byte[] bytes, int offset, int length) throws IOException {
    return this.source.read(bytes, offset, length);
  }
  @Override
  public long skip(long byteCount) throws IOException {
    return this.source.skip(byteCount);
  }
  @Override
  public int available() throws IOException {
    return this.source.available();
  }
  @Override
  public void close() throws IOException {
    this.source.close();
  }
  @Override
  public void mark(int readLimit) {
    this.source.mark(readLimit);
  }
  @Override
  public void reset() throws IOException {
    this.source.reset();
  }
  @Override
  public boolean markSupported() {
    return this.source.markSupported();
  }
}
