package com.dortavan;

/**
 * One of the app's own ads: another app's name, description, icon and banner image links, store
 * link, rating and download count, all as text from remote config.
 */
public class MyAd {
    private final String appName;
    private final String appDescription;
    private final String appIconStr;
    private final String bigBannerStr;
    private final String url;
    private final String rate;
    private final String download;

    public MyAd(String appName, String appDescription, String appIconStr, String bigBannerStr,
                String url, String rate, String download) {
        this.appName = appName;
        this.appDescription = appDescription;
        this.appIconStr = appIconStr;
        this.bigBannerStr = bigBannerStr;
        this.url = url;
        this.rate = rate;
        this.download = download;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppIconStr() {
        return appIconStr;
    }

    public String getBigBannerStr() {
        return bigBannerStr;
    }

    public String getUrl() {
        return url;
    }

    public String getRate() {
        return rate;
    }

    public String getDownload() {
        return download;
    }
}
