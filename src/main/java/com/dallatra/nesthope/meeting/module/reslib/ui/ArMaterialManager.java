package com.dallatra.nesthope.meeting.module.reslib.ui;

import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one-to-one material WebViews and their load-finished state per material id, so a view
 * recreated for the same material reuses the loaded page. Used on the main thread.
 */
public class ArMaterialManager {

    private static final ArMaterialManager instance = new ArMaterialManager();

    private final Map<String, WebView> webViews = new HashMap<>();
    private final Set<String> loadFinished = new HashSet<>();

    private ArMaterialManager() {
    }

    public static ArMaterialManager getInstance() {
        return instance;
    }

    public WebView get(String id) {
        return webViews.get(id);
    }

    public void put(String id, WebView webView) {
        webViews.put(id, webView);
    }

    public boolean isLoadFinished(String id) {
        return loadFinished.contains(id);
    }

    public void putLoadFinished(String id) {
        loadFinished.add(id);
    }

    /**
     * Drops the material's WebView and load state and destroys the WebView.
     */
    public void release(String id) {
        loadFinished.remove(id);
        WebView webView = webViews.remove(id);
        if (webView != null) {
            webView.destroy();
        }
    }

    public void releaseAll() {
        for (WebView webView : webViews.values()) {
            webView.destroy();
        }
        webViews.clear();
        loadFinished.clear();
    }
}
