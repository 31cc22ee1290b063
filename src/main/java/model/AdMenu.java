package model;

import com.altarex.R;

/**
 * One entry of the other apps list.
 */
public class AdMenu {
    private String title;
    private String appLink;
    private String imageURL;

    public AdMenu(String title, String appLink, String imageURL) {
        this.title = title;
        this.appLink = appLink;
        this.imageURL = imageURL;
    }

    public String getTitle() {
        return title;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getImageURL() {
        return imageURL;
    }

    /**
     * The bundled icon, shown when the entry has no image URL.
     */
    public int getAppIcon() {
        return R.drawable.app_icon;
    }
}
