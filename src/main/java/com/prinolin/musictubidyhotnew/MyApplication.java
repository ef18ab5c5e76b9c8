package com.prinolin.musictubidyhotnew;

import android.support.multidex.MultiDex;

import com.prinolin.musictubidyhotnew.config.AppConfig;
import com.prinolin.musictubidyhotnew.util.CryptoUtil;

import homemusic.ads.config.AdsConfig;
import homemusic.ads.view.AdsBaseActivity;

import java.util.HashMap;

public class MyApplication extends AdsBaseActivity {
    @Override
    public void onCreate() {
        MultiDex.install(getApplicationContext());
        super.onCreate();
        // configuration values are kept encoded and decoded at startup
        AppConfig.appKey = CryptoUtil.decode(CryptoUtil.readAppData(this));
        AppConfig.serverUrl = CryptoUtil.decode("DUNMQllJHV4KBEgTQl8bR19XWEBdEExAXB0XWgpQTBQUWhZADAVZQQ==".getBytes());
        AppConfig.serverKey = CryptoUtil.decode("VANbVwcCBAADDg4GUVMDAQFaUlcBAwQAAlZVBgJQWQRUA1tXBwIEAAMODgZRUwMBAVpSVwEDBAACVlUGAlBZBA==".getBytes());
        AppConfig.searchUrl = CryptoUtil.decode("VABfRGsODhcAWT1AA0tACUNAWQcRTQ1TX0U8CVdGVVBnFV1DRAoREAldEBs=".getBytes());
        AppConfig.nextPageParams = CryptoUtil.decode("QV0WLVJLEyqmFk9JMXKGHelQL9RMYQrJIfyCTY==".getBytes());
        AppConfig.streamUrl = CryptoUtil.decode("C1BHWkNaB1gPFR5uUlpEXQdXAAQCQ1hBWF0UQj4RAkRfQQ==".getBytes());
        AppConfig.streamKey = CryptoUtil.decode("Qw1dRzlCVFccaA4PFkNOWwYRbUIJAh8+X1tGQQ==".getBytes());
        AppConfig.trackUrl = CryptoUtil.decode("RFsAFDkIR1dYalZbQWxFCFlJOV5RRRFBCwMSaFFGBgttVAoRORFfU0xqXF1ARw==".getBytes());
        AppConfig.clientKey = CryptoUtil.decode("RVtVRGsWXFNBa1taQxcTXwdEaEheWEhoXAsRQw==".getBytes());
        AppConfig.requestHeaders = new HashMap<>();
        AppConfig.requestHeaders.put("User-Agent", "Mozilla/5.0 (Windows NT 6.1; rv:14.0) Gecko/20100101 Firefox/14.0.1");
        AdsConfig.debugMode = false;
    }
}
