/*
 * Recovers the plain text of an encrypted post. The key is the MD5 of the post id joined with its
 * creation time in milliseconds, the cipher field is Base64-decoded, and the bytes are decrypted
 * with DES. getDecryptContent returns an empty string whenever the key cannot be built or any step
 * throws.
 */
package com.nd.android.weiboui.utils.weibo;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weiboui.utils.common.MD5ArithmeticUtils;
import com.nd.smartcan.commons.util.security.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import utils.StringUtils;

public class SecretEncryptUtil {

    private static final String KEY_DES = "DES";

    public SecretEncryptUtil() {}

    public static byte[] getdecodeContent(String content) {
        byte[] decodedValue = Base64.decode(content);
        return decodedValue;
    }

    public static String genernatePublicKey(MicroblogInfo microblogInfo) {
        if (microblogInfo == null || microblogInfo.getCreatedAt() == null) {
            return null;
        }
        // The pieces are joined as strings, so id "abc" with time 1000 gives "abc1000" before
        // hashing.
        String key = microblogInfo.getId() + microblogInfo.getCreatedAt().getTime();
        String md5key = MD5ArithmeticUtils.getMd5(key);
        return md5key;
    }

    public static String getDecryptContent(MicroblogInfo microblogInfo) {
        String publicKey = SecretEncryptUtil.genernatePublicKey(microblogInfo);
        // A null post, or one with no creation time, gives no key and so an empty result.
        if (StringUtils.isEmpty(publicKey)) {
            return "";
        }
        try {
            byte[] deCodeContent = SecretEncryptUtil.getdecodeContent(microblogInfo.getMicroBlogCipher());
            // The hex MD5 string's bytes are the DES key material; DESKeySpec reads only its first
            // 8 bytes.
            byte key[] = publicKey.getBytes();

            byte[] result = SecretEncryptUtil.decryptDes(deCodeContent, key);
            // The decrypted bytes are decoded with the platform default charset.
            String contentWb = new String(result);
            return contentWb;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The transformation "DES" takes the provider's default mode and padding, which must match
     * those used to produce the cipher text.
     */
    private static byte[] decryptDes(byte[] src, byte[] key) throws Exception {
        // DES算法要求有一个可信任的随机数源
        SecureRandom sr = new SecureRandom();
        // 从原始密匙数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成
        // 一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_DES);
        SecretKey securekey = keyFactory.generateSecret(dks);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance(KEY_DES);
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
        // 正式执行解密操作
        return cipher.doFinal(src);
    }
}
