/*
 * Fetches an RSS feed asynchronously, converts its XML to JSON and builds up to seven berita
 * entries, which are handed to the BeritaInterface. clean must be called with the target list
 * before a response arrives, because onResponse empties that list. The entry list is a field that
 * each response clears and refills, so the callback always receives only the latest feed. Network
 * errors are ignored.
 */
package com.welveria.garudabrowser.Precenter;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;
import com.welveria.garudabrowser.model.berita;
import com.mindorks.placeholderview.PlaceHolderView;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Berita {
    String url;
    /**
     * Reused across fetches; cleared at the start of each response.
     */
    ArrayList<berita> beritaArrayList = new ArrayList<>();
    berita berita_;
    private BeritaInterface beritaInterface;
    PlaceHolderView item;

    public Berita(BeritaInterface beritaInterface, String url) {
        this.beritaInterface = beritaInterface;
        this.url = url;
    }

    public void getNews(){
        AndroidNetworking.get(url)
                .setPriority(Priority.HIGH)
                .build()
                .getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
                    @Override
                    public void onResponse(Response okHttpResponse, String response) {
                        // Old views and entries are removed before parsing, so if parsing fails
                        // the list is left empty and tampilBerita is not called.
                        item.removeAllViews();
                        beritaArrayList.clear();
                        JSONObject xmlJSONObj = null;
                        try {
                            // Walks rss, then channel, then item; a missing key throws
                            // JSONException, which is printed and skips the callback.
                            xmlJSONObj = new JSONObject(convertXmlToJson(response));
                            JSONObject rss = xmlJSONObj.getJSONObject("rss");
                            JSONObject channel = rss.getJSONObject("channel");
                            JSONArray array = channel.getJSONArray("item");
                            // At most the first seven items are read.
                            for (int i = 0; i < 7 && i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                berita_ = new berita(
                                        object.getString("title"),
                                        getThumbnail(object.getString("description")),
                                        object.getString("link"),
                                        getSumber(object.getString("description"))
                                );
                                beritaArrayList.add(berita_);
                            }
                            beritaInterface.tampilBerita(beritaArrayList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Stores the list that onResponse empties; despite the name, it does not remove anything
     * itself.
     */
    public void clean(PlaceHolderView item){
        this.item = item;
    }

    public String convertXmlToJson(String xml){
        XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
        return xmlToJson.toString();
    }

    // The description HTML has the image URL as its eighth quote-delimited piece
    public String getThumbnail(String desc){
        // Example: a"b"c"d"e"f"g"h splits into eight pieces, giving "h". Since split drops
        // trailing empty pieces, text that ends just after the seventh quote returns "".
        String[] kata = desc.split("\"");
        if (kata.length <= 7) {
            return "";
        }
        return kata[7];
    }

    public String getSumber(String desc){
        // Takes the thirteenth piece when splitting on '>' and strips "</font"; for example, a
        // piece "Source</font" becomes "Source". Fewer than thirteen pieces gives "".
        String[] kata = desc.split(">");
        if (kata.length <= 12) {
            return "";
        }
        return kata[12].replace("</font", "");
    }
}
