// Stand-in for the homemusic.ads SDK: the callbacks of AdManager.
package homemusic.ads.network;

public interface AdListener {
    void onSecondaryAdReady();

    void onPrimaryAdReady();

    void onAdsReady();

    void onAdsFailed();
}
