package app.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The lender's REST API for accounts, loans, payments and unlocks. Every call but register sends
 * the device id and "Bearer " + token; the callbacks read each answer as raw JSON text.
 */
public interface LoanApi {

    /** Logs in with the body {phoneNumber, pin}; answers the customer's loans and a fresh token. */
    @POST("v1/login")
    Call<ResponseBody> login(@Header("X-Device-Id") String deviceId, @Header("Authorization") String authorization, @Body RequestBody body);

    /** Registers this device for the body {phoneNumber, publicKey}; answers its device id and token. */
    @POST("v1/register")
    Call<ResponseBody> register(@Header("X-Api-Secret") String apiSecret, @Body RequestBody body);

    /** One loan with its asset. */
    @GET("v1/loans/{loanNumber}")
    Call<ResponseBody> getLoanDetails(@Header("X-Device-Id") String deviceId, @Header("Authorization") String authorization, @Path("loanNumber") String loanNumber);

    /** One page of the customer's payment history. */
    @GET("v1/payments")
    Call<ResponseBody> getPayments(@Header("X-Device-Id") String deviceId, @Header("Authorization") String authorization, @Query("page") String page);

    /** Stores the device's push token, body {token}. */
    @PUT("v1/device/token")
    Call<ResponseBody> updateToken(@Header("X-Device-Id") String deviceId, @Header("Authorization") String authorization, @Body RequestBody body);

    /** Records a user action. */
    @POST("v1/user-actions")
    Call<ResponseBody> addUserAction(@Header("X-Device-Id") String deviceId, @Header("Authorization") String authorization, @Body RequestBody body);

    /** Sends the body {lang}; answers the customer's profile. */
    @POST("v1/profile")
    Call<ResponseBody> updateProfile(@Header("X-Device-Id") String deviceId, @Header("Authorization") String authorization, @Body RequestBody body);

    /** Asks for a temporary unlock of the phone financed by the body's {loanNumber}. */
    @POST("v1/unlocks")
    Call<ResponseBody> requestUnlock(@Header("X-Device-Id") String deviceId, @Header("Authorization") String authorization, @Body RequestBody body);

    /** The loan agreement as a base64 PDF document. */
    @GET("v1/loans/{loanNumber}/agreement")
    Call<ResponseBody> downloadLoanAgreement(@Header("X-Device-Id") String deviceId, @Header("Authorization") String authorization, @Path("loanNumber") String loanNumber);

    /** Starts a payment from the body {loanNumber, currency, amount, providerId, ...}. */
    @POST("v1/payments")
    Call<ResponseBody> initiatePayment(@Header("X-Device-Id") String deviceId, @Header("Authorization") String authorization, @Body RequestBody body);

    /** Reports that the screen was unlocked, body {type}. */
    @POST("v1/device/screen-unlock")
    Call<ResponseBody> sendScreenUnlock(@Header("X-Device-Id") String deviceId, @Header("Authorization") String authorization, @Body RequestBody body);
}
