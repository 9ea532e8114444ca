package cn.pelrorio.facelib.luban;

import java.io.IOException;
import java.io.InputStream;

/**
 * There may be some urls that are not suitable for fitting into the list of providers, and then
 * customize it by manually implementing it
 */
public interface InputStreamProvider {

  /**
   * May throw IOException, so callers must handle a source that cannot be read.
   */
  InputStream open() throws IOException;

  void close();

  String getPath();
}
