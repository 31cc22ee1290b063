/*
 * Declares a Retrofit service with two calls: a form-encoded POST that submits a suggestion with a
 * Base64 image string, and a GET that fetches one app's details by package name.
 */
package networking;

import model.AdResponseModel;
import model.SuggestionResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RestAPI {

    @POST("api/suggestions/store")
    @FormUrlEncoded
    public Call<SuggestionResponse> sendSuggestion(@Field("package_name") String appPackageName, @Field("message_title") String messageTitle, @Field("message") String message, @Field("image") String fileBase64);

    /**
     * {packagename} is filled from packageName, which Retrofit URL-encodes by default.
     */
    @GET("api/applications/{packagename}")
    Call<AdResponseModel> fetchAppDetails(@Path(value = "packagename") String packageName);

}
