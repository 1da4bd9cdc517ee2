package app.loan;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitHolder {
    public static final OkHttpLogger loggingInterceptor = new OkHttpLogger();
    public static Retrofit retrofit = null;

    /**
     * The Retrofit is built on the first call while the field is null. Every later call returns
     * that same instance.
     */
    public static Retrofit getRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.r = Util.b();
        builder.s = Util.b();
        builder.t = Util.b();
        new OkHttpClient(builder);
        if (retrofit == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(loggingInterceptor);
            // BODY logs headers and full request and response bodies for every call through
            // OkHttpLogger.
            interceptor.c = HttpLoggingInterceptor.Level.BODY;
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.r = Util.b();
            clientBuilder.s = Util.b();
            clientBuilder.t = Util.b();
            // The logging interceptor is added only to the client that backs the shared Retrofit.
            clientBuilder.c.add(interceptor);
            retrofit = new Retrofit.Builder().baseUrl("https://api.lender.example/").addConverterFactory(GsonConverterFactory.create()).client(new OkHttpClient(clientBuilder)).build();
        }
        return retrofit;
    }
}
