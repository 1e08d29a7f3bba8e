/*
 * Holds a server-issued cipher payload and turns it into plain text: Gson fills the key fields,
 * then AES_DECODE decrypts mServiceKey using mDecryptKey. The transformation, IV, algorithm and
 * charset are fixed instance constants, so every call decrypts the same way.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import codec.Base64Codec;

import com.google.gson.annotations.SerializedName;

public class AesCipherData implements Serializable {

    @SerializedName("decryptKey")
    public String mDecryptKey;
    @SerializedName("serviceKey")
    public String mServiceKey;
    @SerializedName("type")
    public String mType;


    public final String IvParameter ="$ZEM_2_#APP_con@";
    public final String instance = "AES/CBC/PKCS5PADDING";
    public final String TAG = "AES_DECODE";
    public final String algorithm = "AES";
    public final String charSet = "UTF-8";


    /**
     * Base64-decodes mServiceKey and builds an AES key from the default-charset bytes of
     * mDecryptKey. It uses the bytes of IvParameter as the CBC IV, which must be 16 bytes, and
     * decrypts with PKCS5 padding. Any exception is printed and an empty string is returned, so
     * callers cannot tell a failure from an empty plaintext. Exceptions include a null
     * mDecryptKey, a key that is not 16, 24 or 32 bytes long, or bad padding.
     */
    public String AES_DECODE() {
        String recvData = "";
        try {
            byte[] enc = Base64Codec.decode(mServiceKey);
            IvParameterSpec iv = new IvParameterSpec(IvParameter.getBytes());
            SecretKeySpec keySpec = new SecretKeySpec(mDecryptKey.getBytes(), algorithm);
            Cipher cipher = Cipher.getInstance(instance);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            byte[] decData = cipher.doFinal(enc);
            recvData = new String(decData, charSet);
        }catch(Exception e){
            e.printStackTrace();
        }
        return recvData;
    }

}
