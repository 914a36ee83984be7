/*
 * Backs the story's pager with one full-page ImageView per asset path. The pager asks for a
 * position, this adapter builds the view, starts an asynchronous load from the app's assets and
 * adds the view to the container. When the page leaves the pager's kept range, it is removed
 * again.
 */
package in.co.fenvomex.st.thethreepigs.st;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pages of the story pager: page i fills the page with the image at the i-th asset path.
 */
public class ReadStoryViewPagerAdapter extends PagerAdapter {
	Context mContext;
	ArrayList<String> mImagePaths;

	public ReadStoryViewPagerAdapter(Context context, ArrayList<String> imagePaths) {
		mContext = context;
		// The list is held, not copied, so a change to it needs notifyDataSetChanged before the
		// pager sees the new count.
		mImagePaths = imagePaths;
	}

	@Override
	public int getCount() {
		return mImagePaths.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		// FIT_XY stretches each image to the page, whatever its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage("assets://" + mImagePaths.get(position), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The ImageView itself is the key object, so a page matches only its own view.
		return view == object;
	}
}
