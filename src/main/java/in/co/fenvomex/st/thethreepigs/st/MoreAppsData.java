/*
 * Holds one entry of a "more apps" list: image file name, package name, installed flag, an
 * optional bitmap and an ID string. It can also list the file names found in the "moreapps" assets
 * folder. The adapter reads these objects by position and turns each one into a row.
 */
package in.co.fenvomex.st.thethreepigs.st;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;

public class MoreAppsData {
    String appID;
    String appImageName;
    /**
     * Package-private, so the adapter reads this field directly as well as through isInstalled().
     */
    boolean isInstalled;
    String packageName;
    Bitmap bitmap;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppImageName() {
        return appImageName;
    }

    public void setAppImageName(String appImageName) {
        this.appImageName = appImageName;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    public void setInstalled(boolean installed) {
        isInstalled = installed;
    }

    public MoreAppsData() {
    }

    /**
     * Ignores all instance fields and only lists the assets folder. If listing throws IOException,
     * the trace is printed and the list comes back empty.
     */
    public ArrayList<String> loadMoreAppsFromAssets(AssetManager assetManager) {
        ArrayList<String> imagesList = new ArrayList<String>();
        String[] appImages = null;
        try {
            appImages = assetManager.list("moreapps");

            for (String imageName : appImages) {
                imagesList.add(imageName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imagesList;
    }
}
