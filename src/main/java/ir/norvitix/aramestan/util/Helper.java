/*
 * Lists image asset names inside an album folder of the app's assets, giving premium users the
 * whole listing and others at most eight entries. Call setAlbumPath before getFilePaths, which
 * reads the stored path, and build with the Context constructor, since the no-argument one leaves
 * the context unset.
 */
package ir.norvitix.aramestan.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.Locale;

public class Helper {

    Context _context;
    String _albumPath = "";
    boolean isPremium = false;

    public Helper() {
    }

    public Helper(Context context, boolean isPremium) {
        this._context = context;
        this.isPremium = isPremium;
    }

    public static String getString(String temp) {
        return temp;
    }

    public void setAlbumPath(String albumPath) {
        _albumPath = albumPath;
    }

    public String[] getFilePaths() {
        String[] filePaths = null;
        try {
            Log.d("albumPath", "\n\n\n :: " + _albumPath);
            if (isPremium)
                filePaths = _context.getAssets().list(_albumPath);
            else
                filePaths = getFreeImages(_context.getAssets().list(_albumPath));
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        // Stays null when listing fails, so callers must check for null.
        return filePaths;
    }

    /**
     * Takes the text after the last dot, so "a.JPG" gives "JPG", matched as "jpg"; a name with no
     * dot is compared whole.
     */
    private boolean isSupportedFile(String filePath) {
        String ext = filePath.substring((filePath.lastIndexOf(".") + 1),
                filePath.length());

        return Constants.FILE_EXTN.contains(ext.toLowerCase(Locale
                .getDefault()));
    }

    // Free users only get the first eight images of an album, or all of a smaller one
    private String[] getFreeImages(String[] rawImages) {
        // With more than eight entries the first eight are copied, so twelve give eight; with
        // eight or fewer the input array itself is returned.
        String[] listFreeImages = new String[8];
        if (rawImages.length > 8) {
            listFreeImages[0] = rawImages[0];
            listFreeImages[1] = rawImages[1];
            listFreeImages[2] = rawImages[2];
            listFreeImages[3] = rawImages[3];

            listFreeImages[4] = rawImages[4];
            listFreeImages[5] = rawImages[5];
            listFreeImages[6] = rawImages[6];
            listFreeImages[7] = rawImages[7];
        } else {
            listFreeImages = rawImages;
        }
        return listFreeImages;
    }

}
