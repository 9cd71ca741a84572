/*
 * Computes MD5 digests as lowercase 32-character hex, either for a whole file read through a
 * memory map or for a string's bytes; both return null if hashing throws.
 */
package com.meldebex.pike.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class MD5Utils {
    public static String fileMd5(File file) throws FileNotFoundException {
        FileInputStream fis = new FileInputStream(file);
        try {
            // Maps the whole file read-only, so the digest covers every byte from 0 to its length.
            MappedByteBuffer mbb = fis.getChannel().map(FileChannel.MapMode.READ_ONLY,
                    0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(mbb);
            BigInteger bigInt = new BigInteger(1, md5.digest());
            // %032x pads with leading zeros, so a digest that starts with a zero byte still gives
            // 32 chars; signum 1 above keeps the value non-negative.
            return String.format("%032x", bigInt);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String stringMd5(String str) {
        //生成一个MD5加密计算摘要
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            //计算md5函数
            md5.update(str.getBytes());
            byte[] digest = md5.digest();
            /**
             * md5.digest() 该函数返回值为存放哈希值结果的byte数组
             */
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                String s = Integer.toHexString(b & 0xff);
                // Bytes below 0x10 get a leading 0, e.g. 0x0a becomes "0a", keeping two chars per
                // byte.
                if (s.length() == 1) {
                    sb.append("0");
                }
                sb.append(s);
            }
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }
}
