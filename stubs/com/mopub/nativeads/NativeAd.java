// Stand-in for the MoPub SDK (not the real SDK): a loaded native ad. The view it creates shows
// its title, text and call to action; the ad reports its impression once, when a prepared view is
// attached to a window, and a click on any prepared view, until it is destroyed.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAd {
    private final Context mContext;
    private final BaseNativeAd mBaseNativeAd;
    private MoPubNativeEventListener mListener;
    private boolean mImpressed;

    NativeAd(Context context, BaseNativeAd baseNativeAd) {
        mContext = context;
        mBaseNativeAd = baseNativeAd;
    }

    public BaseNativeAd getBaseNativeAd() {
        return mBaseNativeAd;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        mListener = listener;
    }

    View createAdView(Context context, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(mBaseNativeAd.mTitle);
        layout.addView(title);
        TextView text = new TextView(context);
        text.setText(mBaseNativeAd.mText);
        layout.addView(text);
        Button callToAction = new Button(context);
        callToAction.setText(mBaseNativeAd.mCallToAction);
        layout.addView(callToAction);
        return layout;
    }

    void prepare(final View view) {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(view);
                }
            }
        };
        view.setOnClickListener(onClick);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setOnClickListener(onClick);
            }
        }
        // The impression counts as soon as the view is attached to a window, with no visibility
        // check, whereas MoPub waits until enough of the view has been on screen for a while.
        if (view.isAttachedToWindow()) {
            impress(view);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    impress(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void impress(View view) {
        if (!mImpressed && mListener != null) {
            mImpressed = true;
            mListener.onImpression(view);
        }
    }

    public void destroy() {
        mListener = null;
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
