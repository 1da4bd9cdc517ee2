package app.loan;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes each line of the HTTP log to Logcat under the tag "OkHttp".
 */
public final class OkHttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public final void log(String str) {
        Log.d("OkHttp", str);
    }
}
