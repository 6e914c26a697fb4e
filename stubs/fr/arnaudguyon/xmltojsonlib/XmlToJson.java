// Stand-in for the XmlToJson library, which no registry serves: written for this project.
// An element with children becomes an object, repeated sibling names an array, attributes become
// keys, and text a string (under "content" when the element also has attributes or children).
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

public class XmlToJson {
    private final JSONObject json = new JSONObject();

    private XmlToJson(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            parser.nextTag();
            json.put(parser.getName(), element(parser));
        } catch (XmlPullParserException | IOException | JSONException e) {
            throw new IllegalArgumentException("Not XML", e);
        }
    }

    private static Object element(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                Object child = element(parser);
                Object before = object.opt(name);
                if (before instanceof JSONArray) {
                    ((JSONArray) before).put(child);
                } else if (before != null) {
                    object.put(name, new JSONArray().put(before).put(child));
                } else {
                    object.put(name, child);
                }
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        String content = text.toString().trim();
        if (object.length() == 0) {
            return content;
        }
        if (!content.isEmpty()) {
            object.put("content", content);
        }
        return object;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            return new XmlToJson(xml);
        }
    }
}
