/*
 * Supplies list rows for a collection of MoreAppsData entries. Each row shows the entry's image
 * from assets and a label chosen by its installed flag. getView stamps each row's clickable tag
 * layout with the row position as its view id, and onClick reads that id back to find the entry.
 * Clicking then launches the installed app through openApp, or opens the store details page for
 * the package.
 */
package in.co.fenvomex.st.thethreepigs.st;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MoreBooksAdapter extends BaseAdapter implements View.OnClickListener {
    ArrayList<MoreAppsData> mMoreAppsDatas = null;
    /**
     * Reassigned on every getView call, so it is only meaningful within the call that set it.
     */
    ViewHolder holder = null;
    Context mContext;

    public MoreBooksAdapter(Context context, ArrayList<MoreAppsData> moreAppsDatas) {
        mContext = context;
        mMoreAppsDatas = moreAppsDatas;
    }

    @Override
    public int getCount() {
        return mMoreAppsDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the data object. Callers needing the entry must
        // index mMoreAppsDatas themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.more_books_item, null);

            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.more_books_item_image);
            holder.tagLayout = (FrameLayout) convertView.findViewById(R.id.app_status_tag_layout);
            holder.appStatusTextView = (TextView) convertView.findViewById(R.id.app_status_tv);
            holder.tagLayout.setTag(mMoreAppsDatas.get(position));
            holder.tagLayout.setOnClickListener(MoreBooksAdapter.this);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String assetsUri = "assets://";
        String imageName = "moreapps/" + mMoreAppsDatas.get(position).getAppImageName();
        String imageUri = assetsUri + imageName;
        ImageLoader.getInstance().displayImage(imageUri, holder.imageView);


        // Recomputed on every call because a recycled row may have shown an entry with the other
        // installed state.
        if (mMoreAppsDatas.get(position).isInstalled) {
            holder.appStatusTextView.setText("Read Story");
        } else {
            holder.appStatusTextView.setText("Get It Now");
        }

        // The tag layout's id carries the item position for onClick
        holder.tagLayout.setId(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The id doubles as the list index. For example, a click on the row bound at position 3
        // reads id 3 and opens mMoreAppsDatas.get(3).
        int tag = v.getId();
        MoreAppsData appsData = mMoreAppsDatas.get(tag);
        if (appsData.isInstalled()) {
            try {
                // If the package has no launch intent, openApp returns false and the click does
                // nothing further.
                openApp(mContext, appsData.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            Intent internet = new Intent();
            internet.setAction(Intent.ACTION_VIEW);
            internet.addCategory(Intent.CATEGORY_BROWSABLE);
            // Builds the store details address with the package name as its id parameter, opened
            // by any app that handles browsable VIEW intents.
            internet.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appsData.getPackageName()));
            mContext.startActivity(internet);
        }
    }


    /**
     * Asks PackageManager for the package's launch intent and returns false when there is none,
     * for example when the package is not installed. Otherwise it adds the launcher category,
     * starts the activity and returns true.
     */
    public static boolean openApp(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager manager = context.getPackageManager();

        Intent i = manager.getLaunchIntentForPackage(packageName);
        if (i == null) {
            return false;
        }
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        context.startActivity(i);
        return true;
    }

    /**
     * Caches a row's three child views in the row's tag, so findViewById runs only when a row is
     * first inflated.
     */
    class ViewHolder {
        ImageView imageView;
        FrameLayout tagLayout;
        TextView appStatusTextView;

    }
}
