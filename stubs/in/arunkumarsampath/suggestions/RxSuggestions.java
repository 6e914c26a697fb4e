// Stand-in for the RxSuggestions library, which no registry serves: written for this project.
// It asks a suggestion service that answers ["text", ["suggestion", ...]].
package in.arunkumarsampath.suggestions;

import org.json.JSONArray;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

public class RxSuggestions {

    /** The suggestion service's address, to which the URL-encoded text is appended. */
    public static String SUGGEST_URL = "https://suggestqueries.google.com/complete/search?client=firefox&q=";

    private static final OkHttpClient client = new OkHttpClient();

    public static Observable<List<String>> fetch(String text) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(SUGGEST_URL + URLEncoder.encode(text, "UTF-8")).build();
            try (Response response = client.newCall(request).execute()) {
                JSONArray words = new JSONArray(response.body().string()).getJSONArray(1);
                List<String> suggestions = new ArrayList<>();
                for (int i = 0; i < words.length(); i++) {
                    suggestions.add(words.getString(i));
                }
                return suggestions;
            }
        });
    }
}
