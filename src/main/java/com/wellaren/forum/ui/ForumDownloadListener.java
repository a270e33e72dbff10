/*
 * Hands a file link clicked in the message WebView to the system. Before Gingerbread it opens the
 * URL in any app that can view it. From Gingerbread on, where DownloadManager exists, it queues a
 * download into the app's downloads location with a notification and confirms with a toast naming
 * the file.
 */
package com.wellaren.forum.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.homework.oman.R;

final class ForumDownloadListener implements DownloadListener {

	final ForumMessageFragment fragment;

	ForumDownloadListener(ForumMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDownloadStart(final String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			fragment.startActivity(intent);
		} else {
			// The downloads helper is prepared before it is asked for the file name and
			// destination.
			fragment.app.downloads.prepare();
			DownloadManager manager = (DownloadManager) fragment.app
					.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			String filename = fragment.app.downloads.resolveName(null, url, mimetype);
			request.setDestinationUri(
					fragment.app.downloads.toDestinationUri(filename));
			// setNotificationVisibility exists from Honeycomb; older releases use the
			// running-notification flag instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				request.setNotificationVisibility(
						DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			else
				request.setShowRunningNotification(true);
			// The wifi-only setting limits the download to Wi-Fi; otherwise mobile data is allowed
			// too, and roaming is refused in both cases.
			if (fragment.app.settings.isWifiOnly()) {
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
			} else {
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
						| DownloadManager.Request.NETWORK_MOBILE);
			}
			request.setAllowedOverRoaming(false);
			request.setTitle(filename);
			request.setDescription(url);
			request.setMimeType(mimetype);
			manager.enqueue(request);
			Toast.makeText(fragment.app, fragment.getString(
					R.string.downloading) + ": " + filename, Toast.LENGTH_LONG).show();
		}
	}
}
