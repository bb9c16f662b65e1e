// Stand-in for the MoPub SDK (not the real SDK): builds the view of a native ad and prepares it
// for impression and click reports.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {
    private final Context mContext;

    /**
     * start and interval are ignored in this stub.
     */
    public AdapterHelper(Context context, int start, int interval) {
        mContext = context;
    }

    /**
     * The stand-in always creates a new view; convertView is not reused.
     */
    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd,
            ViewBinder viewBinder) {
        View view = nativeAd.createAdView(mContext, parent);
        nativeAd.prepare(view);
        return view;
    }
}
