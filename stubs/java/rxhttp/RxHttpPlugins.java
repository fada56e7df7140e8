// Stand-in for RxHttp's RxHttpPlugins: only the member the app's RxHttpManager calls (the OkHttp
// client that the RxHttp replacement sends with).
package rxhttp;

import okhttp3.OkHttpClient;

public class RxHttpPlugins {
    private static OkHttpClient client;

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }
}
