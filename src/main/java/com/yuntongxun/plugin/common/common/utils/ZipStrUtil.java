package com.yuntongxun.plugin.common.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * @ClassName ZipStrUtil
 * @Description 字符串压缩工具类
 */
public class ZipStrUtil {

    /**
     * 压缩
     */
    public static String compress(String str)throws IOException {
        // Null or empty input is returned unchanged and not compressed.
        if (null == str || str.length() <= 0) {
            return str;

        };
        // 创建一个新的 byte 数组输出流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 使用默认缓冲区大小创建新的输出流
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        // 写入输出流
        gzip.write(str.getBytes(StandardCharsets.UTF_8));
        // close finishes the stream and writes the GZIP trailer, so out must not be read before
        // it.
        gzip.close();
        // 转换为 ISO-8859-1 编码的字符串
        str= out.toString("ISO-8859-1");
        // ISO-8859-1 maps each byte to one char, so unCompress must read the string back with the
        // same charset to recover the exact bytes.
        return str;
    }


    /** 解压
     */
    public static String unCompress(String str)throws IOException {
        // Input must come from compress. Without a GZIP header, the GZIPInputStream constructor
        // throws IOException.
        if (null == str || str.length() <= 0) {
            return str;
        }
        // 创建一个新的 byte 数组输出流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 创建一个 ByteArrayInputStream，使用 buf 作为其缓冲区数组
        ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes(StandardCharsets.ISO_8859_1));//注意编码格式，防止中文乱码
        // 使用默认缓冲区大小创建新的输入流
        GZIPInputStream gzip = new GZIPInputStream(in);
        byte[] buffer = new byte[256];
        int n = 0;
        // read returns -1 only at the end of the data, and 0-byte reads are simply skipped.
        while ((n = gzip.read(buffer)) >= 0) {// 将未压缩数据读入字节数组
            // 将指定 byte 数组中从偏移量 off 开始的 len 个字节写入此byte数组输出流
            out.write(buffer, 0, n);
        }
        // 使用 utf8 编码解码输出流中的字节，构造一个新的 String
        //这里的字符编码要尽量与上一个一致。
        str=out.toString("utf8");
        // Closing is best effort, and the decoded string is returned even if a close fails.
        try{
            out.close();
            in.close();
            gzip.close();
        }catch (Exception e){
            LogUtil.printErrStackTrace("RongXin.ZipStrUtil", e, "get");
        }

        return str;
    }
}
