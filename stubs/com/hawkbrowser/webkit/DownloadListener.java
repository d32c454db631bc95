// Stand-in for the HawkBrowser web engine, which no registry serves: the host's android.webkit.DownloadListener.
package com.hawkbrowser.webkit;

public interface DownloadListener extends android.webkit.DownloadListener {
}
