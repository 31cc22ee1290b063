/*
 * Holds an application's name and link, which Gson fills from the app_name and app_link JSON
 * fields and which only getters expose.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * One application's entry, as api/applications/{packagename} answers it.
 */
public class AdResponseModel {
    @SerializedName("app_name")
    private String appName;
    @SerializedName("app_link")
    private String appLink;

    public String getAppName() {
        return appName;
    }

    public String getAppLink() {
        return appLink;
    }
}
