package app.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The lender's REST API for one-time codes and feedback. Each call sends the device id and
 * "Bearer " + token.
 */
public interface ApiService {

    /** Sends a one-time code to the customer's phone, body {lang, deliveryType}. */
    @POST("v1/otp/request")
    Call<ResponseBody> requestOtp(@Header("X-Device-Id") String deviceId, @Header("Authorization") String authorization, @Body RequestBody body);

    /** Checks the code, body {otp}. */
    @POST("v1/otp/verify")
    Call<ResponseBody> verifyOtp(@Header("X-Device-Id") String deviceId, @Header("Authorization") String authorization, @Body RequestBody body);

    /** Stores the body {category, feedback}; answers 201. */
    @POST("v1/feedback")
    Call<ResponseBody> submitFeedback(@Header("X-Device-Id") String deviceId, @Header("Authorization") String authorization, @Body RequestBody body);
}
