package cn.pelrorio.facelib.luban;

/**
 * Implementations decide from the path string alone, without being given the file contents.
 */
public interface CompressionPredicate {

    /**
     * @param path the path of image file
     * @return determine if the image needs to be compressed or not
     */
    boolean apply(String path);
}
