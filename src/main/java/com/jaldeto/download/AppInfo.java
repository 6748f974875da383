/*
 * A plain mutable record with public fields. AppUtils' encodeAppList and decodeAppList copy every
 * public field by reflection, so adding, removing or renaming a field changes the JSON keys and
 * what saved lists decode into.
 */
package com.jaldeto.download;

/**
 * One promoted app, as the ad service describes it. The 32-value constructor takes the values in
 * the order AppDetailPanel reads them from a reply; the fields after it are set by their users.
 */
public final class AppInfo {
    public String name;
    public String packageName;
    public String summary;
    public String rating;
    public String version;
    public String size;
    public String updateDate;
    public String description;
    public String downloads;
    public String screenshotUrl1;
    public String screenshotUrl2;
    public String iconUrl;
    public String downloadUrl;
    public String id;
    /**
     * Boolean fields decode to false when their key is missing; string fields stay null.
     */
    public boolean featured;
    public boolean premium;
    public boolean pinned;
    public String tags;
    public String label;
    public String category;
    public String creator;
    public String appName;
    /** "0" marks an entry that opens url instead of installing an app. */
    public String type;
    public String url;
    public String language;
    public boolean enabled;
    public String activateDate;
    public String imageUrl;
    /** Where a carousel page puts its button: string table entry 187 (left), 188 (right), else centred. */
    public String buttonAlign;
    public String launchData;
    public boolean newFlag;
    public boolean autoDownload;
    /**
     * wifiOnly, favorite, config and price are copied by the reflective encode and decode like
     * every other public field.
     */
    public boolean wifiOnly;
    public boolean favorite;
    public String config;
    public String price;

    public AppInfo() {
    }

    /**
     * Parameters map one to one, in declaration order, onto the fields name through autoDownload.
     */
    public AppInfo(String name, String packageName, String summary, String rating, String version,
            String size, String updateDate, String description, String downloads, String screenshotUrl1,
            String screenshotUrl2, String iconUrl, String downloadUrl, String id, boolean featured,
            boolean premium, boolean pinned, String tags, String label, String category, String creator,
            String appName, String type, String url, String language, boolean enabled,
            String activateDate, String imageUrl, String buttonAlign, String launchData, boolean newFlag,
            boolean autoDownload) {
        this.name = name;
        this.packageName = packageName;
        this.summary = summary;
        this.rating = rating;
        this.version = version;
        this.size = size;
        this.updateDate = updateDate;
        this.description = description;
        this.downloads = downloads;
        this.screenshotUrl1 = screenshotUrl1;
        this.screenshotUrl2 = screenshotUrl2;
        this.iconUrl = iconUrl;
        this.downloadUrl = downloadUrl;
        this.id = id;
        this.featured = featured;
        this.premium = premium;
        this.pinned = pinned;
        this.tags = tags;
        this.label = label;
        this.category = category;
        this.creator = creator;
        this.appName = appName;
        this.type = type;
        this.url = url;
        this.language = language;
        this.enabled = enabled;
        this.activateDate = activateDate;
        this.imageUrl = imageUrl;
        this.buttonAlign = buttonAlign;
        this.launchData = launchData;
        this.newFlag = newFlag;
        this.autoDownload = autoDownload;
    }
}
