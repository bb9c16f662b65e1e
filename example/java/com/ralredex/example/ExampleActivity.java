/*
 * Runs every ad placement and one download as a chain of steps on the main thread. onCreate queues
 * one Runnable per placement in mSteps, in order, and then calls next. Each step loads its ad and
 * calls next from the callback that ends it, which starts the following step. Only callbacks
 * advance the chain, so a step whose ad never fails, closes or gets the expected click leaves the
 * rest unrun and the activity unfinished. When the list is empty, next finishes the activity.
 */
package com.ralredex.example;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.ralredex.sdk.AdError;
import com.ralredex.sdk.BannerAd;
import com.ralredex.sdk.InterstitialAd;
import com.ralredex.sdk.MediaView;
import com.ralredex.sdk.NativeAd;
import com.ralredex.sdk.NativeAdsManager;
import com.ralredex.sdk.RalreDex;
import com.ralredex.sdk.RewardedVideoAd;
import com.ralredex.sdk.RewardedVideoAdListener;
import com.ralredex.sdk.download.DownloadListener;
import com.ralredex.sdk.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The example app: starts the SDK, then shows the ad of each placement in turn, the next when the
 * user is done with the last (a full-screen ad closed, a banner or native ad tapped), then
 * downloads one file, printing every callback. It finishes when all is done.
 */
public class ExampleActivity extends Activity {
    /** The url of the file to download. */
    public static final String EXTRA_APK_URL = "apk_url";

    /**
     * Pending steps, run front first; each step is removed before it runs, so it runs only once.
     */
    private final List<Runnable> mSteps = new ArrayList<>();
    /**
     * Built with the activity, on its thread; only the popup banner's delayed hide uses it.
     */
    private final Handler mHandler = new Handler();
    /**
     * The vertical list that banners, native ads and the media view are appended to.
     */
    private LinearLayout mScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScreen = new LinearLayout(this);
        mScreen.setOrientation(LinearLayout.VERTICAL);
        setContentView(mScreen);

        // The SDK must be started before any step creates an ad; consent is set here so that it
        // holds for every request.
        RalreDex.init(this);
        RalreDex.setGdprConsent(true);

        // Steps run in the order they are queued here: banners, the popup banner, interstitials,
        // rewarded videos, single native ads, two native batches, then the download.
        for (String network : new String[]{"admob", "facebook", "applovin", "mopub"}) {
            banner("banner-" + network);
        }
        popupBanner("popup-banner");
        for (String network : new String[]{"admob", "facebook", "applovin", "unity", "mopub", "none"}) {
            interstitial("interstitial-" + network);
        }
        for (String network : new String[]{"admob", "facebook", "applovin", "unity", "mopub"}) {
            rewardedVideo("rewarded-" + network);
        }
        for (String network : new String[]{"admob", "facebook", "applovin", "mopub"}) {
            nativeAd("native-" + network);
        }
        nativeAds("batch-facebook");
        nativeAds("batch-applovin");
        // The url comes from the launching intent and is null when the extra is missing.
        download("example.apk", getIntent().getStringExtra(EXTRA_APK_URL));
        // Starts the first step; every later step is started from a callback.
        next();
    }

    /**
     * Advances the chain. Each step must call it exactly once when done: an extra call skips a
     * step, and a missing call stalls the chain.
     */
    private void next() {
        if (mSteps.isEmpty()) {
            System.out.println("example done");
            finish();
        } else {
            // remove(0) takes the oldest step, so steps run in queue order; for example,
            // banner-facebook runs after banner-admob.
            mSteps.remove(0).run();
        }
    }

    /**
     * Prints the events of one placement; a failure or a close ends its step.
     */
    private class Printer implements RewardedVideoAdListener {
        /**
         * The prefix of every printed line, so the output of different steps can be told apart.
         */
        private final String mPlacement;

        Printer(String placement) {
            mPlacement = placement;
        }

        void print(String text) {
            System.out.println(mPlacement + ": " + text);
        }

        @Override
        public void onAdLoaded(String mediation) {
            print("filled by " + mediation);
        }

        @Override
        public void onAdFailedToLoad(AdError error) {
            print("failed to load, " + error.getMessage());
            // A placement that fails moves the chain on without showing anything.
            next();
        }

        @Override
        public void onAdShown() {
            print("shown");
        }

        @Override
        public void onAdClicked() {
            print("clicked");
        }

        @Override
        public void onAdClosed() {
            print("closed");
            // A full-screen ad ends its step when it is closed; banners and native ads never
            // close, so their subclasses end the step on a click instead.
            next();
        }

        @Override
        public void onVideoStarted() {
            print("video started");
        }

        @Override
        public void onVideoCompleted() {
            print("video completed");
        }

        @Override
        public void onRewarded(RewardedVideoAd.RewardItem item) {
            print("rewarded, " + item);
        }

        @Override
        public void onRewardFailed() {
            print("reward failed");
        }
    }

    private void banner(final String placement) {
        mSteps.add(new Runnable() {
            @Override
            public void run() {
                final BannerAd banner = new BannerAd(ExampleActivity.this, placement);
                banner.setAdListener(new Printer(placement) {
                    @Override
                    public void onAdLoaded(String mediation) {
                        super.onAdLoaded(mediation);
                        // The banner view becomes the last child of the screen, where the test
                        // taps it; the click callback then ends the step.
                        mScreen.addView(banner.getAdView());
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // Ends the step on the first click; any later click would call next again
                        // and skip a step.
                        next();
                    }
                });
                banner.loadAd();
            }
        });
    }

    private void popupBanner(final String placement) {
        mSteps.add(new Runnable() {
            @Override
            public void run() {
                final BannerAd banner = new BannerAd(ExampleActivity.this, placement);
                banner.setAdListener(new Printer(placement) {
                    @Override
                    public void onAdLoaded(String mediation) {
                        super.onAdLoaded(mediation);
                        // bottom centre, fading in over 300 ms; hidden again after two seconds
                        banner.showUnity(1, 300);
                        print("popup shown at the bottom");
                        // Hides the banner after 2000 ms and then advances, so this step needs no
                        // click; mHandler runs the task on the activity's thread.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                banner.hideUnity();
                                print("popup hidden");
                                next();
                            }
                        }, 2000);
                    }
                });
                // The popup banner is loaded with loadAdUnity, to go with showUnity and hideUnity
                // above, not with loadAd.
                banner.loadAdUnity();
            }
        });
    }

    private void interstitial(final String placement) {
        mSteps.add(new Runnable() {
            @Override
            public void run() {
                final InterstitialAd interstitial = new InterstitialAd(ExampleActivity.this, placement);
                interstitial.setAdListener(new Printer(placement) {
                    @Override
                    public void onAdLoaded(String mediation) {
                        super.onAdLoaded(mediation);
                        // Shown as soon as it loads; the step ends when the Printer sees the ad
                        // closed, or when loading fails.
                        interstitial.show();
                    }
                });
                interstitial.loadAd();
            }
        });
    }

    private void rewardedVideo(final String placement) {
        mSteps.add(new Runnable() {
            @Override
            public void run() {
                final RewardedVideoAd rewardedVideo = new RewardedVideoAd(ExampleActivity.this, placement);
                // The reward data is set before loading; the reward events only print and do not
                // end the step.
                rewardedVideo.setRewardData(new RewardedVideoAd.RewardInData("example-user", "coins"));
                rewardedVideo.setAdListener(new Printer(placement) {
                    @Override
                    public void onAdLoaded(String mediation) {
                        super.onAdLoaded(mediation);
                        rewardedVideo.show();
                    }
                });
                rewardedVideo.loadAd();
            }
        });
    }

    private void nativeAd(final String placement) {
        mSteps.add(new Runnable() {
            @Override
            public void run() {
                final NativeAd nativeAd = new NativeAd(ExampleActivity.this, placement);
                nativeAd.setAdListener(new Printer(placement) {
                    @Override
                    public void onAdLoaded(String mediation) {
                        super.onAdLoaded(mediation);
                        // Every field is printed before the layout is bound; images and the media
                        // view are printed only as present or absent.
                        NativeAd.Ad ad = nativeAd.getAd();
                        print("title \"" + ad.getAdTitle() + "\", body \"" + ad.getAdBody()
                                + "\", advertiser " + ad.getAdvertiser() + ", call to action " + ad.getCallToAction()
                                + ", rating " + ad.getRating() + ", price " + ad.getPrice() + ", store " + ad.getStore());
                        print("icon " + (ad.getIcon() != null) + ", cover " + (ad.getCover() != null)
                                + ", media view " + (ad.getMediaView() != null) + ", ad choices " + ad.getAdChoicesText());
                        // Each setter below maps one ad field to a view id in R.layout.native_ad.
                        ad.setLayoutId(R.layout.native_ad);
                        ad.setTitle(R.id.title);
                        ad.setSubTitle(R.id.subtitle);
                        ad.setBody(R.id.body);
                        ad.setAdvertiser(R.id.advertiser);
                        ad.setCallToAction(R.id.call_to_action);
                        ad.setIconLayout(R.id.icon);
                        ad.setMediaViewLayout(R.id.media);
                        ad.setAdChoicesLayout(R.id.ad_choices);
                        ad.setRatingBar(R.id.rating);
                        ad.setPrice(R.id.price);
                        ad.setStore(R.id.store);
                        // Added as the newest child of the screen, so the test taps into it; that
                        // click ends the step.
                        mScreen.addView(ad.getNativeAdView());
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        next();
                    }
                });
                nativeAd.loadAd();
            }
        });
    }

    private void nativeAds(final String placement) {
        mSteps.add(new Runnable() {
            @Override
            public void run() {
                final NativeAdsManager manager = new NativeAdsManager(ExampleActivity.this, placement, 3);
                manager.setAdListener(new Printer(placement) {
                    @Override
                    public void onAdLoaded(String mediation) {
                        super.onAdLoaded(mediation);
                        // One onAdLoaded call covers the whole batch, and every ad in getAds is
                        // printed.
                        List<NativeAd.Ad> ads = manager.getAds();
                        for (NativeAd.Ad ad : ads) {
                            print("ad \"" + ad.getAdTitle() + "\", " + ad.getCallToAction());
                        }
                        MediaView mediaView = new MediaView(ExampleActivity.this);
                        // Autoplay is turned off before the first ad is set; the printed line
                        // shows which child view the media view chose for that ad.
                        mediaView.setAutoPlay(false);
                        mediaView.setNativeAd(ads.get(0));
                        mScreen.addView(mediaView);
                        print("media view shows a " + mediaView.getChildAt(0).getClass().getSimpleName()
                                + ", autoplay " + mediaView.isAutoplay());
                        // Unlike a single native ad, a batch step ends on load and does not wait
                        // for a click.
                        next();
                    }
                });
                manager.loadAds();
            }
        });
    }

    private void download(final String name, final String url) {
        mSteps.add(new Runnable() {
            @Override
            public void run() {
                // The step ends on complete, on failure, on a failed prepare or when the download
                // is already running; start and progress only print.
                DownloadManager.instance().downloadApk(name, url, new DownloadListener() {
                    @Override
                    public void onDownloadStart(String name) {
                        System.out.println("download: started " + name);
                    }

                    @Override
                    public void onDownloadExisted(String name) {
                        System.out.println("download: already running " + name);
                        next();
                    }

                    @Override
                    public void onDownloadPrepareFailed(String name) {
                        System.out.println("download: could not prepare " + name);
                        next();
                    }

                    @Override
                    public void onDownloadFailed(int errCode, String errMsg) {
                        System.out.println("download: failed, " + errCode + " " + errMsg);
                        next();
                    }

                    @Override
                    public void onDownloadProgress(long totalBytes, long downloadedBytes, int progress) {
                        System.out.println("download: " + downloadedBytes + " of " + totalBytes + " bytes, " + progress + "%");
                    }

                    @Override
                    public void onDownloadComplete(Uri uri) {
                        System.out.println("download: complete, " + uri.getPath());
                        next();
                    }
                });
            }
        });
    }
}
