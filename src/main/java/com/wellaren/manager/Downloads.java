/*
 * Names and places downloads in the shared public Downloads directory, looking up its location
 * again on every call.
 */
package com.wellaren.manager;

import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;

/** Where downloads go: the public downloads folder. */
public final class Downloads {

    private File folder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public void prepare() {
        // The result of mkdirs is ignored, so an already existing folder causes no problem.
        folder().mkdirs();
    }

    /** The file name for a download, from its content disposition, URL and MIME type. */
    public String resolveName(String contentDisposition, String url, String mimeType) {
        // URLUtil takes the URL first, unlike this method's order. A URL ending in minutes.pdf
        // with no disposition gives minutes.pdf.
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    public Uri toDestinationUri(String name) {
        return Uri.fromFile(new File(folder(), name));
    }
}
