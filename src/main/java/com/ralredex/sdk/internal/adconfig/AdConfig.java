/*
 * Parses the ad host's JSON into placements and ad sources and answers lookups on them. fromJson
 * builds each placement's list of AdUnit from its ad_units array, copies the placement-wide
 * settings onto each unit, and indexes ad sources by mediation id. Missing arrays are skipped and
 * missing numbers read as 0.
 */
package com.ralredex.sdk.internal.adconfig;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The ad config fetched from the ad host: the placements, each with its units, and the ad sources.
 * An empty config (no placements, no source enabled) stands until the fetched one arrives.
 */
public class AdConfig {
    /**
     * Maps each placement id to its units, in config order.
     */
    private final HashMap<String, List<AdUnit>> mPlacements = new HashMap<>();
    /**
     * Keyed by mediation id, which SparseArray keeps sorted.
     */
    private final SparseArray<AdSource> mAdSources = new SparseArray<>();

    /**
     * One ad network: its mediation id, the string its InitAdapter takes, and whether it is on.
     */
    public static class AdSource {
        public int mMediationId;
        public String mInitString;
        public boolean mEnable;
    }

    /**
     * The placement's request timeout, cache timeout, freeze time and ad type are copied onto each
     * of its units, since AdUnit.fromJson leaves them 0.
     */
    public static AdConfig fromJson(JSONObject json) {
        AdConfig config = new AdConfig();
        JSONArray placements = json.optJSONArray("placements");
        // The null check in the loop condition makes a missing placements array yield no
        // placements.
        for (int i = 0; placements != null && i < placements.length(); i++) {
            JSONObject placement = placements.optJSONObject(i);
            List<AdUnit> adUnits = new ArrayList<>();
            JSONArray units = placement.optJSONArray("ad_units");
            for (int j = 0; units != null && j < units.length(); j++) {
                AdUnit adUnit = AdUnit.fromJson(units.optJSONObject(j));
                // Copied onto each unit; for example, a placement with request_timeout 5000 and
                // two units gives both units 5000.
                adUnit.mAdType = placement.optInt("ad_type");
                adUnit.mRequestTimeOut = placement.optInt("request_timeout");
                adUnit.mCacheTimeOut = placement.optInt("cache_timeout");
                adUnit.mFreezeTime = placement.optInt("freeze_time");
                adUnits.add(adUnit);
            }
            // A repeated placement_id replaces the earlier entry.
            config.mPlacements.put(placement.optString("placement_id"), adUnits);
        }
        JSONArray adSources = json.optJSONArray("ad_sources");
        for (int i = 0; adSources != null && i < adSources.length(); i++) {
            JSONObject source = adSources.optJSONObject(i);
            AdSource adSource = new AdSource();
            adSource.mMediationId = source.optInt("mediation_id");
            adSource.mInitString = source.optString("init_string");
            // A source without an enabled field counts as enabled.
            adSource.mEnable = source.optBoolean("enabled", true);
            // A repeated mediation_id keeps the last source.
            config.mAdSources.put(adSource.mMediationId, adSource);
        }
        return config;
    }

    /**
     * The placement's units as the config lists them, or an empty list for an unknown placement.
     */
    public List<AdUnit> getAdUnits(String placementId) {
        List<AdUnit> adUnits = mPlacements.get(placementId);
        // The fallback list is new on each call, so adding to it changes nothing in the config.
        return adUnits != null ? adUnits : new ArrayList<AdUnit>();
    }

    /**
     * The id of the placement that holds this unit, or null when no placement does.
     */
    public String getPlacementId(AdUnit adUnit) {
        // Scans every placement; contains compares units with AdUnit's equals.
        for (String placementId : mPlacements.keySet()) {
            if (mPlacements.get(placementId).contains(adUnit)) {
                return placementId;
            }
        }
        return null;
    }

    public boolean isAdSourceEnabled(int adSource) {
        AdSource source = mAdSources.get(adSource);
        // An unknown id reads as disabled.
        return source != null && source.mEnable;
    }

    public List<AdSource> getEnabledAdSources() {
        List<AdSource> sources = new ArrayList<>();
        // Walks the sources in key order, so the result is sorted by mediation id.
        for (int i = 0; i < mAdSources.size(); i++) {
            if (mAdSources.valueAt(i).mEnable) {
                sources.add(mAdSources.valueAt(i));
            }
        }
        return sources;
    }
}
