package com.obvivik.parser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a reply of the vendor's voucher service: a .NET DataSet whose diffgram holds one table
 * row. Returns the row's fields (tag name to text, e.g. status, RemaningDays, stolen).
 */
public class DataSetXmlParser extends BaseXmlParser {

    public DataSetXmlParser(InputStream in) {
        super(in);
    }

    /** Fields of the row (last one wins), or null when the stream is not a DataSet. */
    public Map<String, String> parseXml() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // names keep their prefix ("diffgr:diffgram"), as the tag constants are written
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(getInputStream(), null);
        Map<String, String> fields = new LinkedHashMap<>();
        boolean dataSet = false;
        int diffgramDepth = -1;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
             event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (DATASET.equals(name)) {
                    dataSet = true;
                } else if (DIFFGR.equals(name)) {
                    dataSet = true;
                    diffgramDepth = parser.getDepth();
                } else if (diffgramDepth > 0 && parser.getDepth() == diffgramDepth + 3) {
                    // diffgram > NewDataSet > row > field
                    fields.put(name, parser.nextText().trim());
                }
            } else if (event == XmlPullParser.END_TAG && DIFFGR.equals(parser.getName())) {
                diffgramDepth = -1;
            }
        }
        return dataSet ? fields : null;
    }
}
