package com.garmevex.framework.manager;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Key/value settings read from the app's assets/configuration.xml, in the form
 * {@code <configuration><item key="name">value</item></configuration>}.
 */
public class ConfigurationManager {
    private static final String CONFIG_FILE = "configuration.xml";
    private final Map<String, String> mValues = new HashMap<>();

    private static class Holder {
        private static ConfigurationManager INSTANCE = new ConfigurationManager();
    }

    private ConfigurationManager() {
    }

    public static ConfigurationManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Reads the file again on every call; a file that cannot be read leaves the values unchanged.
     */
    public synchronized void parseXml(Context context) {
        Map<String, String> values = new HashMap<>();
        try (InputStream input = context.getAssets().open(CONFIG_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String key = parser.getAttributeValue(null, "key");
                    values.put(key, parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mValues.clear();
        mValues.putAll(values);
    }

    /**
     * An unknown key gives an empty string.
     */
    public synchronized String getValue(String key) {
        String value = mValues.get(key);
        return value == null ? "" : value;
    }
}
