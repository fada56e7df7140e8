// Replacement for RxHttp's generated RxHttp class: only the members this app calls, written from its
// callers. postForm(...).add(...).asClass(...) sends a real form POST through OkHttp on
// Schedulers.io() and reads the JSON body into the class with Gson. The URL is taken relative to
// the base URL given to setBaseUrl (by the app's RxHttpManager.init).
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;

public class RxHttp {
    private static String baseUrl = "";
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    private RxHttp(String url) {
        this.url = baseUrl + url;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url);
    }

    /** A null value is left out of the form. */
    public RxHttp add(String key, Object value) {
        if (value != null) form.add(key, value.toString());
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(url).post(form.build()).build();
            try (Response response = RxHttpPlugins.getOkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
                T result = new Gson().fromJson(response.body().string(), type);
                if (result == null) throw new IOException("empty body from " + url);
                return result;
            }
        }).subscribeOn(Schedulers.io());
    }
}
