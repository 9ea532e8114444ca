package cn.pelrorio.facelib.luban;

/**
 * The returned value is used as a file name with its extension.
 */
public interface OnRenameListener {
    /**
     * rename compressed file name
     * 重命名压缩文件名
     * @param filePath original image file path
     * @return compressed file name ,for example : a.png
     */
    String rename(String filePath);
}
