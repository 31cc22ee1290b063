/*
 * Builds a new Retrofit client on every getInstance call and reads BASE_URL at that moment, so a
 * changed BASE_URL applies to clients built afterwards.
 */
package networking;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the RestAPI on BASE_URL, with callbacks on the main thread.
 */
public class RetrofitClientFactory {

    public static String BASE_URL = "http://api.example/";

    public static RestAPI getInstance() {
        // Posting through a main-looper Handler makes enqueued callbacks run on the UI thread,
        // while execute() still returns on the calling thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(RestAPI.class);
    }
}
