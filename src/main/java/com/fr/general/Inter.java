/*
 * Looks up localized text by key from one UTF-8 properties resource, which is loaded lazily, once.
 */
package com.fr.general;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 国际化文字, read from one UTF-8 properties bundle. A key not in the bundle gives the key.
 */
public class Inter {

    private static final String BUNDLE = "com/fr/general/locale/fr_zh_CN.properties";

    private static Properties texts;

    public static String getLocText(String key) {
        return getTexts().getProperty(key, key);
    }

    private static synchronized Properties getTexts() {
        // Synchronized so only one thread loads the resource. If the resource is absent, the table
        // stays empty and every key returns itself.
        if (texts == null) {
            texts = new Properties();
            InputStream in = Inter.class.getClassLoader().getResourceAsStream(BUNDLE);
            try {
                if (in != null) {
                    texts.load(new InputStreamReader(in, "UTF-8"));
                    in.close();
                }
            } catch (IOException e) {
                // A read failure is logged, and lookups then use whatever was loaded.
                FRLogger.getLogger().error(e.getMessage());
            }
        }
        return texts;
    }
}
