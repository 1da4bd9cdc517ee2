package app.loan;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitHolder {
    public static final OkHttpLogger loggingInterceptor = new OkHttpLogger();
    public static Retrofit retrofit = null;

    /**
     * The lender's base URL comes from the system property weltalin.api.url when set (tests and
     * the start point it at the stand-in server), otherwise from the fixed default.
     */
    public static final String BASE_URL_PROPERTY = "weltalin.api.url";

    /**
     * The Retrofit is built on the first call while the field is null. Every later call returns
     * that same instance.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(loggingInterceptor);
            // BODY logs headers and full request and response bodies for every call through
            // OkHttpLogger.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
            clientBuilder.readTimeout(60, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(60, TimeUnit.SECONDS);
            clientBuilder.addInterceptor(interceptor);
            // Callbacks run on the main thread, as Retrofit does on a device; on a plain JVM (the
            // tests) it would run them on OkHttp's threads.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder().baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://api.lender.example/")).addConverterFactory(GsonConverterFactory.create()).callbackExecutor(mainHandler::post).client(clientBuilder.build()).build();
        }
        return retrofit;
    }
}
