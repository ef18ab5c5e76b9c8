/*
 * Decodes Base64 data into UTF-8 strings, with a byte-wise XOR step that applies only once
 * AppConfig.appKey holds a value.
 */
package com.prinolin.musictubidyhotnew.util;

import android.content.Context;
import android.util.Base64;

import com.prinolin.musictubidyhotnew.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class CryptoUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    // Base64, then XOR with the app key once that is known
    public static String decode(byte[] data) {
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        if (AppConfig.appKey != null && AppConfig.appKey.length() > 0) {
            byte[] key = AppConfig.appKey.getBytes(UTF8);
            for (int i = 0; i < bytes.length; i++) {
                // The key repeats over the data: with a 3-byte key, byte 4 is XORed with key byte
                // 1.
                bytes[i] ^= key[i % key.length];
            }
        }
        return new String(bytes, UTF8);
    }

    // the app key, kept as Base64 text in assets/app_data
    public static byte[] readAppData(Context context) {
        try {
            InputStream in = context.getAssets().open("app_data");
            byte[] data = new byte[in.available()];
            in.read(data);
            in.close();
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            // Returns an empty array when the read fails, so callers get no exception.
            return new byte[0];
        }
    }
}
