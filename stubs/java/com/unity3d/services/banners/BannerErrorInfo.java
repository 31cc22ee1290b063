/* Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): only the members AdHelper calls. */
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public String errorMessage;
}
