/*
 * Reads app assets through a Context, either as a Properties object or as one string of text.
 * getProperties gives null and getJson gives an empty string when the asset check fails.
 */
package com.selvenor.tool;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class PropertieTool {

    public PropertieTool() {
    }

    /**
     * 获取properties的值
     *
     * @param mContext :上下文环境
     * @param filrStr  文件名称
     */
    public static Properties getProperties(Context mContext, String filrStr) {
        Properties props = null;
        try {
            // The .properties suffix is appended here, so callers pass the bare name; null is
            // returned when the check fails or loading throws.
            if (CommonUtil.isFileExists(mContext, filrStr + ".properties")) {
                Properties loaded = new Properties();

                try (InputStream in = mContext.getAssets().open(filrStr + ".properties")) {
                    loaded.load(in);
                }
                props = loaded;
            }


        } catch (IOException e) {
            e.printStackTrace();
        }
        return props;
    }

    public  static String getJson(Context mContext, String filrStr) {
        StringBuilder json = new StringBuilder();
        try {
            // Unlike getProperties, the name is used as given, with no suffix added.
            if (CommonUtil.isFileExists(mContext, filrStr)) {
                InputStream in = mContext.getAssets().open(filrStr);
                try (BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        // Lines are joined without separators, so the result contains no line
                        // breaks.
                        json.append(line);
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return  json.toString();
    }
}
