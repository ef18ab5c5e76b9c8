// Stand-in for the homemusic.ads SDK (an ad network that can't be had): its configuration.
package homemusic.ads.config;

public class AdsConfig {
    public static boolean debugMode;
}
