package com.obvivik.parser;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads the GetServerVersion reply of the voucher service (virus-database version on the
 * server) and stores it in the default preference "currentVersionOnServer".
 */
public class ServerVersionXmlParser extends BaseXmlParser {

    public static final String PREF_SERVER_VERSION = "currentVersionOnServer";

    private final Context context;

    public ServerVersionXmlParser(InputStream in, Context context) {
        super(in);
        this.context = context;
    }

    /** Returns the version found (and stored), or null when the reply holds none. */
    public String parseXml() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(getInputStream(), null);
        String version = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
             event = parser.next()) {
            if (event == XmlPullParser.START_TAG && SERVERVERSION.equals(parser.getName())) {
                version = parser.nextText().trim();
            }
        }
        if (version != null && version.length() > 0) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(PREF_SERVER_VERSION, version).commit();
            return version;
        }
        return null;
    }
}
