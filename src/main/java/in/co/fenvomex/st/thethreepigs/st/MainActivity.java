/*
 * Full-screen landscape story reader that builds its page list from a story controller JSON in
 * assets and shows those pages in a CustomViewPager. It places read-mode buttons from an effects
 * JSON, and for each page lays out one paragraph of words as TextViews using a text-timing JSON.
 * Background, narration, page-turn and tapped-word audio each use their own MediaPlayer fed from
 * assets. Narration drives word highlighting through a CountDownTimer and paragraph switching
 * through a repeating Handler poll. Click handlers and onCompletion share the navigation state in
 * currentPage, paragraphCounter, highLightTextIndex and readItToMeCheck, along with the mute and
 * dialog flags.
 */
package in.co.fenvomex.st.thethreepigs.st;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.info.storytime.readbook.helper.CustomViewPager;
import com.info.storytime.readbook.helper.Jsonparser;
import com.info.storytime.readbook.storage.ParseJsonEffectData;
import com.info.storytime.readbook.storage.ParseStoryJsonData;
import com.info.storytime.readbook.storage.StoryControllerVariableStorage;
import com.info.storytime.readbook.storage.StoryWords;
import com.info.storytime.readbook.storage.TextDataClass;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Implements its own completion, click and dialog-cancel listeners, so a single onCompletion,
 * onClick and onCancel tell their sources apart by comparing references against the fields.
 */
public class MainActivity extends Activity implements
		MediaPlayer.OnCompletionListener, View.OnClickListener, DialogInterface.OnCancelListener {

	/**
	 * Looping background track; created once, then reset and refilled for each page by
	 * playBackgroundAudio, and released and nulled by stopBgMediaplayer.
	 */
	private MediaPlayer bgMediaPlayer;
	/**
	 * Narration for the current page; onCompletion, stopTextAudio and the narrated prev/next
	 * branches release it and set it to null, so null means no narration is live.
	 */
	private MediaPlayer textMediaPlayer;
	/**
	 * One-shot page-turn sound; a new instance is made on every page turn and onCompletion
	 * releases it.
	 */
	private MediaPlayer pageTurnMediaPlayer;
	/**
	 * Player for a single tapped word; the tap's delayed runnable stops, releases and nulls it,
	 * since onCompletion has no branch for it.
	 */
	private MediaPlayer tapped;
	private AdView adView;
	private AssetManager mAssetManager;
	private CustomViewPager viewFlowStoryTime;
	private RelativeLayout rlTextViewContainer;
	private RelativeLayout rlTopAdviewLayout;
	private RelativeLayout rlBottomAdviewLayout;
	private RelativeLayout rlReadStoryViewFlowContainer;
	private ImageView previousButton;
	private ImageView nextButton;
	private ImageView readItToMe;
	private ImageView readItMySelf;
	private ImageView moreBooks;
	private ImageView imgReadMenu;
	private ImageView imgAudioOn, imgAudioOff, imgResume, imgHome;

	/**
	 * Holds the asset path of StoryController.json, set in initHomeWidgets from playBookPath.
	 */
	private String filePathStoryImages;
	private String filePathforStoryButtons;
	/**
	 * File-name prefix for the per-page text-timing JSON; addTextView falls back to "text-timing"
	 * when the controller gave none.
	 */
	private String txtTimingPrifix;
	private String audioFilesPath;
	private String storyControllerJson;
	private String effectControllerJson;
	private String playBookPath;
	/**
	 * Background audio names are built as prefix + two-digit page index + suffix.
	 */
	private String bgAudioPrifix;
	private String bgAudioSuffix;

	private ReadStoryViewPagerAdapter readStroyItemAdapter;
	/**
	 * One entry per word of the loaded paragraph, in the same order as the children of
	 * rlTextViewContainer; highlightText relies on entry i matching getChildAt(i).
	 */
	private ArrayList<TextDataClass> arrlistTextDataClasses;
	private int widthOfScreen;
	private int heightOfSreen;
	/**
	 * Set by the menu's audio-off option. Narration and page-turn sounds then get volume 0 and
	 * onCompletion stops auto-advancing, while background audio stays at volume 1.
	 */
	private boolean mediaPlayerMuteStatus = false;
	/**
	 * True while either dialog is open; players started in that time are paused right after start.
	 */
	private boolean dialogIsShown = false;
	/**
	 * Set by lockButtons for 1000 ms; prev, next, more-books, the menu and back are ignored while
	 * it is set.
	 */
	private boolean buttonsLock = false;
	private boolean clickPage = true;
	/**
	 * Selects the narrated branch of prev/next; set by the read-it-to-me button and cleared by
	 * read-it-myself.
	 */
	private boolean readItToMeCheck = false;
	private boolean skipHighlight = false;
	/**
	 * Blocks a second word tap until 1000 ms after the tapped word's playback window ends.
	 */
	private boolean tappedOnce = false;
	/**
	 * True when addTextView has loaded the page's last paragraph. Next then turns the page instead
	 * of loading another paragraph, and changeParagraph only advances while it is false.
	 */
	private boolean paragraphCheck = true;
	/**
	 * Once true, the changeParagraph poll stops rescheduling itself; set on home and back.
	 */
	private boolean stopHighlightandparagrph = false;
	/**
	 * Makes the first playTextAudio start the changeParagraph poll, which then keeps running for
	 * the life of the activity.
	 */
	private boolean checkParagraphChangeCall = true;
	private int deviceDpi = 0;
	private int normalR, normalB, normalG, highlightR, highlightG, highlightB;
	private float initialTextSize = 0;
	/**
	 * Index of the page being shown; kept in step with the pager and used to build audio and
	 * timing file names.
	 */
	private int currentPage = 0;
	private int previousPage = 0;
	/**
	 * Index of the next paragraph addTextView will load; reset to 0 on page changes.
	 */
	private int paragraphCounter = 0;
	private int currentlyLoadedParagraph = 0;
	/**
	 * Next word the highlight timer will light; addTextView resets it to 0, so a running timer
	 * moves on to a newly loaded paragraph.
	 */
	private int highLightTextIndex = 0;
	private int lastwordindex = 0;

	private Dialog customMenuDialog;
	private Dialog customMoreBooksMenuDialog;

	private static final String ASSETS_URI_PATH = "file:///android_asset/";

	private ArrayList<ParseStoryJsonData> arrListTxtTiming;
	private ArrayList<StoryControllerVariableStorage> arrayListStoryController;

	/**
	 * Text sizes in sp; the unhighlighted size is also subtracted from JSON coordinates when words
	 * are placed.
	 */
	private float highlightSize = 0;
	private float unhighlightSize = 0;
	/**
	 * End time in ms of the loaded paragraph's last word; changeParagraph loads the next paragraph
	 * once narration passes it.
	 */
	private long lastWordEndTime = 0;
	private int totalPages;
	private TextView txtlastUnhighlight = null;
	/**
	 * Tokens of the controller's background image order; the token count is the page count.
	 */
	private String[] arrImageNames;
	/**
	 * For word j, the right edge in pixels of word j-1 as laid out (0.0 for j = 0), so
	 * highlightText can repeat the same overlap nudge addTextView applied.
	 */
	private ArrayList<Double> prevWordWidthArr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Screen size and density are read once here; every later coordinate scaling uses these
		// two values.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		deviceDpi = dm.densityDpi;
		widthOfScreen = dm.widthPixels;
		heightOfSreen = dm.heightPixels;

		// Full screen and keep-screen-on keep the page visible during narration without user
		// input.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Removes other Title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set Screen tLandscape Mode.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
       
		// The Fade style controls the window's enter and exit animations.
		getWindow().getAttributes().windowAnimations = R.style.Fade;
		setContentView(R.layout.readstory);

		// The asset manager must exist before any method below opens JSON, images or audio.
		mAssetManager = getAssets();
		// The pager's pages and the more-books dialog show their images through this loader.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		// Both paths must be set before initHomeWidgets, which builds the JSON asset paths from
		// playBookPath.
		playBookPath = getPlayBookPath();
		audioFilesPath = getAudioPath();

		// init buttons including read item to me, read item my self
		previousButton = new ImageView(this);
		nextButton = new ImageView(this);
		readItToMe = new ImageView(this);
		readItMySelf = new ImageView(this);

		// initHomeWidgets looks up moreBooks and the containers, and the next calls add views into
		// those containers, so it has to run first.
		initHomeWidgets();
		setPreviouseAndNextButtons();
		setHighlightAndUnHighlightValue();
		setViewFlowForReadStory();

		// add story buttons
		addStoryButtons();
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		readItToMe.setOnClickListener(this);
		readItMySelf.setOnClickListener(this);
		moreBooks.setOnClickListener(this);

		// The cover page (index 0) shows no prev/next buttons; showHideButtons reveals them on
		// later pages.
		previousButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);

		// The banner starts in the top slot because the cover page is shown first.
		initializeAdView();
		
		
	}

	/* start the back ground music once we come into foreground */
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes whichever players exist; a narration player that has completed or was stopped by
		// navigation is already null, so only a live one resumes.
		if (bgMediaPlayer != null) {
			bgMediaPlayer.start();
		}
		if (textMediaPlayer != null) {
			textMediaPlayer.start();
		}
	}

	/* Stop the back ground music once we press the home button */
	@Override
	protected void onPause() {
		super.onPause();
		// Only playing players are paused, and onResume later restarts them.
		if (bgMediaPlayer != null) {
			if (bgMediaPlayer.isPlaying()) {
				bgMediaPlayer.pause();				
			}
		}
		if (textMediaPlayer != null) {
			if (textMediaPlayer.isPlaying()) {
				textMediaPlayer.pause();
			}

		}

	}

	/**
	 * Builds a banner ad whose unit id is looked up by this app's package name in the AdmodIds
	 * map; the emulator and this device are registered as test devices.
	 */
	private void initializeAdView() {
		AdmodIds ads = new AdmodIds();
		Map<String, String> admobIDs = ads.getAdmobIDs();
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(admobIDs.get(getPackageName()));
		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// The test-device id is the uppercase hex MD5 of ANDROID_ID, as computed by md5.
		String deviceId = md5(android_id).toUpperCase();
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(deviceId).build();
		adView.loadAd(adRequest);
		setAdview(true);
	}

	/**
	 * Finds the container views, builds the two JSON asset paths, and creates both dialogs once;
	 * their content is set each time they are shown.
	 */
	private void initHomeWidgets() {
		rlReadStoryViewFlowContainer = (RelativeLayout) findViewById(R.id.rlReadStoryViewFlowContainer);
		viewFlowStoryTime = (CustomViewPager) findViewById(R.id.viewFlowLiveEventHomeCarousel);
		rlTextViewContainer = (RelativeLayout) findViewById(R.id.rlTextViewContainer);
		rlTopAdviewLayout = (RelativeLayout) findViewById(R.id.top_adview_layout);
		rlBottomAdviewLayout = (RelativeLayout) findViewById(R.id.bottom_adview_layout);
		moreBooks = (ImageView) findViewById(R.id.more_books);
		// Brought to front so the word views draw above the page pager.
		rlTextViewContainer.bringToFront();

		filePathStoryImages = playBookPath + "StoryController.json";
		filePathforStoryButtons = playBookPath + "effects-00.json";

		// Initializing Dialog
		customMenuDialog = new Dialog(MainActivity.this);
		customMenuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Removes title
		customMoreBooksMenuDialog = new Dialog(MainActivity.this);
		customMoreBooksMenuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Removes title

	}

	/**
	 * A 1 sp difference makes the highlighted word slightly larger than its neighbours.
	 */
	private void setHighlightAndUnHighlightValue() {				
		highlightSize = 17.0f;		
		unhighlightSize = 16.0f;
	}

	
	private void setPreviouseAndNextButtons() {
		previousButton.setBackgroundResource(R.drawable.previous);
		nextButton.setBackgroundResource(R.drawable.next);
		
		// Decodes the more-books image with full ARGB_8888 colour; if decoding fails, moreBooks
		// keeps whatever image its layout gave it.
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(mAssetManager.open("app_assets/btn_morebooks.png"), null, op);
			moreBooks.setImageBitmap(bitmap);
		} catch (Exception e) {
			
		}		
		
		// Prev and next sit in the bottom-left and bottom-right corners with 5 px margins.
		RelativeLayout.LayoutParams previousBtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		previousBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		previousBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		previousBtnParams.setMargins(5, 5, 5, 5);

		RelativeLayout.LayoutParams nextBtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		nextBtnParams.setMargins(5, 5, 5, 5);

		rlReadStoryViewFlowContainer.addView(previousButton, previousBtnParams);
		rlReadStoryViewFlowContainer.addView(nextButton, nextBtnParams);

	}

	/**
	 * Reads the story controller JSON and uses only its first entry. That entry gives the timing
	 * prefix, the background audio name parts, and the page image order.
	 */
	private void setViewFlowForReadStory() {
		try {
			storyControllerJson = getValueFromJson(mAssetManager
					.open(filePathStoryImages));
			arrayListStoryController = new Jsonparser(storyControllerJson,
					MainActivity.this).parseStroryControllerJson();
			txtTimingPrifix = arrayListStoryController.get(0)
					.getTextTimingJsonPrefix();
			bgAudioPrifix = arrayListStoryController.get(0).getBgAudioPrefix();
			bgAudioSuffix = arrayListStoryController.get(0).getBgAudioSuffix();

		} catch (IOException e) {
			e.printStackTrace();
		}
		ArrayList<String> arrListImageNames = new ArrayList<String>();
		// The order string is split on commas, for example "00,01,02" gives 3 pages, and page 1's
		// image is "Playbook/" + prefix + "01.jpg".
		arrImageNames = split(arrayListStoryController.get(0).getBgImageOrder(),",");
		totalPages = arrImageNames.length;
		for (int i = 0; i < totalPages; i++) {
			String bgImage = playBookPath
					+ arrayListStoryController.get(0).getBgImagePrefix()
					+ arrImageNames[i] + ".jpg";
			arrListImageNames.add(bgImage);
		}

		readStroyItemAdapter = new ReadStoryViewPagerAdapter(MainActivity.this,
				arrListImageNames);
		viewFlowStoryTime.setAdapter(readStroyItemAdapter);

		if (bgMediaPlayer != null) {
			bgMediaPlayer.stop();
		}
		// Starts the background track for the current page, which is 0 at startup.
		playBackgroundAudio();
	}

	private String getPlayBookPath() {
		return "Playbook/";
	}

	private String getAudioPath() {
		return "Audio/";
	}

	/**
	 * The banner sits at the top on the cover page and at the bottom on every other page.
	 */
	private void changeAdviewPosition() {
		if (currentPage == 0) {
			setAdview(true);
		} else {
			setAdview(false);
		}
	}

	/**
	 * The ad view is removed from both slots before it is added to one, because a view can have
	 * only one parent.
	 */
	private void setAdview(boolean top) {
		if (top) {
			rlBottomAdviewLayout.removeAllViews();
			rlTopAdviewLayout.removeAllViews();
			rlTopAdviewLayout.addView(adView);
		} else {
			rlBottomAdviewLayout.removeAllViews();
			rlTopAdviewLayout.removeAllViews();
			rlBottomAdviewLayout.addView(adView);
		}

	}

	/**
	 * Reads a whole file into a string in 1024-char chunks; the reader is closed only on the
	 * normal path.
	 */
	private String getValueFromJson(String filePath) throws IOException {
		StringBuffer fileData = new StringBuffer(1000);
		BufferedReader reader = new BufferedReader(new FileReader(filePath));
		char[] buf = new char[1024];
		int numRead = 0;
		while ((numRead = reader.read(buf)) != -1) {
			String readData = String.valueOf(buf, 0, numRead);

			fileData.append(readData);
			buf = new char[1024];
		}
		reader.close();
		return fileData.toString();
	}

	/**
	 * Same chunked read for an asset stream; closing the reader also closes the stream.
	 */
	private String getValueFromJson(InputStream inputStream) throws IOException {
		StringBuffer fileData = new StringBuffer(1000);
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream));
		char[] buf = new char[1024];
		int numRead = 0;
		while ((numRead = reader.read(buf)) != -1) {
			String readData = String.valueOf(buf, 0, numRead);

			fileData.append(readData);
			buf = new char[1024];
		}
		reader.close();
		return fileData.toString();
	}

	/** Split string to substr */
	private static String[] split(String string, String delims) {

		Vector<Integer> indices = new Vector<Integer>(10);
		int length = string.length();
		for (int i = 0; i < length; ++i) {
			if (delims.indexOf(string.charAt(i)) != -1) {
				indices.addElement(new Integer(i));
			}
		}

		int size = indices.size();

		// There is one more token than there are delimiters found.
		String[] tokens = new String[size + 1];
		if (size != 0) {
			int start = 0;
			int end = indices.elementAt(0).intValue();
			tokens[0] = string.substring(start, end);
			int i;
			for (i = 1; i < size; ++i) {
				start = indices.elementAt(i - 1).intValue() + 1;
				end = indices.elementAt(i).intValue();

				tokens[i] = string.substring(start, end);
			}
			start = indices.elementAt(i - 1).intValue() + 1;
			// If the string ends with a delimiter, the last token is "" instead of being dropped.
			tokens[i] = (start < string.length()) ? string.substring(start)
					: "";
		} else {
			tokens[0] = string;
		}
		return tokens;
	}

	/**
	 * Plays the current page's looping background track, for example page 3 gives "Audio/" +
	 * prefix + "03" + suffix and page 12 gives "12".
	 */
	private void playBackgroundAudio() {
		String bgAudioIndex;
		if (currentPage < 10) {
			bgAudioIndex = "0" + Integer.toString(currentPage);
		} else {
			bgAudioIndex = Integer.toString(currentPage);
		}
		// One player is reused: reset returns it to idle so a new data source can be set.
		if (bgMediaPlayer == null) {
			bgMediaPlayer = new MediaPlayer();
		} else {
			bgMediaPlayer.reset();
		}

		try {
			AssetFileDescriptor afd = mAssetManager.openFd(audioFilesPath
					+ bgAudioPrifix + bgAudioIndex + bgAudioSuffix);

			if (afd != null) {
				bgMediaPlayer.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
				afd.close();
				bgMediaPlayer.setOnCompletionListener(MainActivity.this);
				// A looping player does not report completion, so onCompletion never sees this
				// player.
				bgMediaPlayer.setLooping(true);
				bgMediaPlayer.prepare();
				bgMediaPlayer.start();

				// Muting leaves background audio at full volume.
				if (mediaPlayerMuteStatus) {
					bgMediaPlayer.setVolume(1, 1);
				}
				// If a dialog is open, the track is prepared but paused at once; the dialog's
				// close path restarts it.
				if (dialogIsShown) {
					bgMediaPlayer.pause();
				}

			}
		} catch (Exception e) {

		}

	}

	/**
	 * Plays the current page's narration from "Audio/<page>.mp3" with no zero padding, for example
	 * page 3 gives "Audio/3.mp3". Callers start highlightText after this, because the timer reads
	 * this player's duration.
	 */
	public void playTextAudio() {
		try {
			if (textMediaPlayer == null) {
				textMediaPlayer = new MediaPlayer();
			} else {
				textMediaPlayer.reset();
			}
			AssetFileDescriptor afd = mAssetManager.openFd(audioFilesPath
					+ Integer.toString(currentPage) + ".mp3");
			if (afd != null) {
				textMediaPlayer.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
				afd.close();
				textMediaPlayer.setLooping(false);
				textMediaPlayer.prepare();
				textMediaPlayer.start();
				if (mediaPlayerMuteStatus) {
					textMediaPlayer.setVolume(0, 0);
				}
				if (dialogIsShown) {
					textMediaPlayer.pause();
				}

				textMediaPlayer.setOnCompletionListener(MainActivity.this);
				// Only the first call starts the paragraph poll; later calls rely on it still
				// running.
				if (checkParagraphChangeCall) {
					changeParagraph();
					checkParagraphChangeCall = false;
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Runs a CountDownTimer for the narration's duration with a 1 ms interval, so it ticks as
	 * often as the main thread allows. Each tick checks whether narration has passed the current
	 * word's end time. If so, that word is enlarged and recoloured, every other word is reset, and
	 * the index moves on.
	 */
	private void highlightText() {

		final ArrayList<Integer> arrayListTextid = new ArrayList<Integer>();

		CountDownTimer aCounter = new CountDownTimer(
				textMediaPlayer.getDuration(), 1) {

			@Override
			public void onFinish() {

			}

			@Override
			public void onTick(long aMillis) {

				try {
					// Once every word of the paragraph is done, ticks do nothing until addTextView
					// resets the index.
					if (highLightTextIndex < arrlistTextDataClasses.size()) {

						final TextView textView = (TextView) rlTextViewContainer
								.getChildAt(highLightTextIndex);						
						long textStartTime = getTimeInMillies(arrlistTextDataClasses
								.get(highLightTextIndex).getTextStartTime());						
						long textEndTime = getTimeInMillies(arrlistTextDataClasses
								.get(highLightTextIndex).getTextEndTime());
						if (textMediaPlayer != null) {
							boolean isAudioRunning = textMediaPlayer
									.isPlaying();
							int audioCurrentPosition = textMediaPlayer
									.getCurrentPosition();

							// A word lights up once the position reaches its end time. For
							// example, a word with begin "1.2" and end "1.5" lights at 1500 ms.
							if (isAudioRunning && audioCurrentPosition >= textStartTime
									&& audioCurrentPosition >= textEndTime) {

								double txtTempX = Double
										.parseDouble(arrlistTextDataClasses
												.get(highLightTextIndex)
												.getXposition());
								double txtTempY = Double
										.parseDouble(arrlistTextDataClasses
												.get(highLightTextIndex)
												.getYposition());

								// Maps JSON coordinates to screen pixels. For example, x = 528 on
								// a 1280-wide screen gives (528 - 16) * 1280 / 1024 = 640, and y =
								// 400 on an 800-high screen gives (400 - 16 - 20) * 800 / 768 ≈
								// 379. Only x is clamped at 0.
								txtTempX = (txtTempX - unhighlightSize) * widthOfScreen / 1024;
								if (txtTempX < 0) {
									txtTempX = 0;
								}
								txtTempY = ((txtTempY- unhighlightSize - 20) * heightOfSreen / 768);

								// If the previous word's right edge is at or up to 25 px past this
								// x, the word moves to that edge + 2. For example, an edge at 650
								// with x = 640 gives 652.
								if (highLightTextIndex != 0) {
									double prevwordwidth = prevWordWidthArr
											.get(highLightTextIndex);

									if (prevwordwidth >= txtTempX
											&& prevwordwidth - txtTempX <= 25.0) {
										// move the word right of the previous one
										txtTempX = prevwordwidth - txtTempX + txtTempX + 2.0;
									}
								}
								RelativeLayout.LayoutParams paramsTextView = new RelativeLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								// The highlighted word is lifted 8 px to offset its larger size.
								paramsTextView.setMargins((int) txtTempX,
										(int) txtTempY - 8, 0, 0);
								textView.setLayoutParams(paramsTextView);
								textView.setTextSize(highlightSize);
								textView.setTextColor(Color.rgb(highlightR,
										highlightG, highlightB));

								arrayListTextid.add(highLightTextIndex);
								// Resetting every other word undoes the previous word's highlight.
								for (int i = 0; i < arrlistTextDataClasses.size(); i = i + 1) {
									if (i != highLightTextIndex) {
										TextView txtUnhighlight = (TextView) rlTextViewContainer
												.getChildAt(i);
										double temptxtTempX = Double
												.parseDouble(arrlistTextDataClasses
														.get(i).getXposition());
										double temptxtTempY = Double
												.parseDouble(arrlistTextDataClasses
														.get(i).getYposition());
										temptxtTempX = (temptxtTempX - unhighlightSize)* widthOfScreen / 1024;
										if (temptxtTempX < 0) {
											temptxtTempX = 0;
										}
										temptxtTempY = (temptxtTempY - unhighlightSize - 20) * heightOfSreen / 768;

										if (i != 0) {
											double prevwordwidth = prevWordWidthArr
													.get(i);
											if (prevwordwidth >= temptxtTempX
													&& prevwordwidth - temptxtTempX <= 25.0) {
												temptxtTempX = prevwordwidth
														- temptxtTempX
														+ temptxtTempX + 2.0;

											}
										}
										RelativeLayout.LayoutParams paramsTextView1 = new RelativeLayout.LayoutParams(
												LayoutParams.WRAP_CONTENT,
												LayoutParams.WRAP_CONTENT);
										paramsTextView1.setMargins(
												(int) temptxtTempX,
												(int) temptxtTempY, 0, 0);
										txtUnhighlight
												.setLayoutParams(paramsTextView1);
										txtUnhighlight.setTextSize(unhighlightSize);
										txtUnhighlight.setTextColor(Color.rgb(
												normalR, normalG, normalB));

									}
								}
								// The last word has no later word to reset it, so it is returned
								// to normal 1000 ms after it lights up.
								if (highLightTextIndex == arrlistTextDataClasses.size() - 1) {
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {
										public void run() {

											lastwordindex = arrlistTextDataClasses.size() - 1;
											txtlastUnhighlight = (TextView) rlTextViewContainer
													.getChildAt(lastwordindex);
											if (txtlastUnhighlight != null) {
												System.out.println("txtlastUnhighlight" + txtlastUnhighlight.getText().toString());
												double temptxtTempX = Double
														.parseDouble(arrlistTextDataClasses
																.get(lastwordindex)
																.getXposition());
												double temptxtTempY = Double
														.parseDouble(arrlistTextDataClasses
																.get(lastwordindex)
																.getYposition());
												temptxtTempX = (temptxtTempX - unhighlightSize)* widthOfScreen / 1024;
												if (temptxtTempX < 0) {
													temptxtTempX = 0;
												}

												temptxtTempY = (temptxtTempY - unhighlightSize - 20) * heightOfSreen / 768;

												if (lastwordindex != 0) {
													double prevwordwidth = prevWordWidthArr
															.get(lastwordindex);
													if (prevwordwidth >= temptxtTempX
															&& prevwordwidth - temptxtTempX <= 25.0) {
														temptxtTempX = prevwordwidth
																- temptxtTempX
																+ temptxtTempX
																+ 2.0;
													}
												}
												RelativeLayout.LayoutParams paramsTextView1 = new RelativeLayout.LayoutParams(
														LayoutParams.WRAP_CONTENT,
														LayoutParams.WRAP_CONTENT);
												paramsTextView1.setMargins(
														(int) temptxtTempX,
														(int) temptxtTempY,
														0, 0);
												txtlastUnhighlight
														.setLayoutParams(paramsTextView1);
												txtlastUnhighlight.setTextSize(unhighlightSize);
												txtlastUnhighlight
														.setTextColor(Color
																.rgb(normalR,
																		normalG,
																		normalB));
												System.out.println("txtlastUnhighlight size:" + txtlastUnhighlight.getTextSize() +unhighlightSize);
											}
										}

									}, 1000);
								}
								// The index advances only after a word is highlighted, so a word
								// is never skipped even when ticks are late.
								highLightTextIndex++;

							}
						}

					}
				} catch (Exception e) {

				}
			}
		};
		aCounter.start();
	}

	/**
	 * Reads button positions from the effects JSON and places the two read-mode buttons. Each
	 * button is matched by image name, ignoring case, and then the menu button is added.
	 */
	private void addStoryButtons() {

		ArrayList<ParseJsonEffectData> arrlistpareJson = new ArrayList<ParseJsonEffectData>();
		try {
			effectControllerJson = getValueFromJson(mAssetManager
					.open(filePathforStoryButtons));
			arrlistpareJson = new Jsonparser(effectControllerJson,
					MainActivity.this).parseButtonPosition();
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int i = 0; i < arrlistpareJson.size(); i++) {
			ParseJsonEffectData parseJsonEffectData = arrlistpareJson.get(i);

			if (parseJsonEffectData.getImageName().equalsIgnoreCase(
					"Btn-ReadItMyself-1.png")) {
				String imageName = "Btn-ReadItMyself-1.png";
				String path = playBookPath + imageName;
				try {
					Drawable d = Drawable.createFromStream(
							mAssetManager.open(path), null);
					Bitmap bmp = ((BitmapDrawable) d).getBitmap();
					readItMySelf.setImageBitmap(bmp);
					double tempX = Double.parseDouble(parseJsonEffectData
							.getxPosition());
					// The JSON point becomes the button's centre. For example, x = 537 on a
					// 1280-wide screen gives 1280 * 537 / 1074 = 640, minus half the bitmap width.
					tempX = (widthOfScreen * tempX / 1074) - (bmp.getWidth() / 2);
					double tempY = Double.parseDouble(parseJsonEffectData
							.getyPosition());
					// y is scaled the same way against 768; for example, y = 384 on an 800-high
					// screen gives 400 minus half the bitmap height.
					tempY = (heightOfSreen * tempY / 768) - (bmp.getHeight() /2 );

					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.setMargins((int) tempX, (int) tempY, 0, 0);
					rlReadStoryViewFlowContainer.addView(readItMySelf, params);

				} catch (IOException e) {
					e.printStackTrace();
				}

			} else if (parseJsonEffectData.getImageName().equalsIgnoreCase(
					"Btn-ReadItToMe-1.png")) {

				try {
					String imageName = "Btn-ReadItToMe-1.png";
					String path = playBookPath + imageName;
					Drawable d = Drawable.createFromStream(
							mAssetManager.open(path), null);
					Bitmap bmp = ((BitmapDrawable) d).getBitmap();
					readItToMe.setImageBitmap(bmp);

					double tempX = Double.parseDouble(parseJsonEffectData
							.getxPosition());
					tempX = (widthOfScreen * tempX / 1074) - (bmp.getWidth() / 2);
					double tempY = Double.parseDouble(parseJsonEffectData
							.getyPosition());
					tempY = (heightOfSreen * tempY / 768) - (bmp.getHeight() / 2);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.setMargins((int) tempX, (int) tempY, 0, 0);
					rlReadStoryViewFlowContainer.addView(readItToMe, params);

				} catch (Exception e) {

				}
			}
		}

		// With no layout rules, the menu button sits in the container's top-left corner.
		imgReadMenu = new ImageView(MainActivity.this);
		imgReadMenu.setBackgroundResource(R.drawable.readbook_menuselector);

		RelativeLayout.LayoutParams imgReadMenuParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlReadStoryViewFlowContainer.addView(imgReadMenu, imgReadMenuParams);
		imgReadMenu.setOnClickListener(this);
	}

	/**
	 * Replaces the word views with the paragraph at paragraphCounter from the current page's
	 * timing file, resets highlighting, and moves paragraphCounter on.
	 */
	private void addTextView() {
		changeAdviewPosition();
		highLightTextIndex = 0;
		skipHighlight = true;

		if (rlTextViewContainer.getChildCount() > 0) {
			rlTextViewContainer.removeAllViews();
		}
		if (txtTimingPrifix == null) {
			txtTimingPrifix = "text-timing";
		}
		String txtTimingjsonIndex;
		if (currentPage < 10) {
			txtTimingjsonIndex = "0" + Integer.toString(currentPage);
		} else {
			txtTimingjsonIndex = Integer.toString(currentPage);
		}

		// For example, page 3 with the default prefix gives "Audio/iPad/text-timing03.json".
		String txtTimingPath = audioFilesPath + "iPad/" + txtTimingPrifix
				+ txtTimingjsonIndex + ".json";

		try {

			String txtTimingJson = getValueFromJson(mAssetManager
					.open(txtTimingPath));
			arrListTxtTiming = new Jsonparser(txtTimingJson,
					MainActivity.this).parseStoryData();
			// An out-of-range paragraphCounter throws here; the catch leaves the container empty.
			ParseStoryJsonData parseStoryJsonData = arrListTxtTiming
					.get(paragraphCounter);
			currentlyLoadedParagraph = paragraphCounter;

			String fonts = parseStoryJsonData.getFontName();

			// Colours are "r,g,b" strings. With anything other than three tokens the normal colour
			// is not applied, and the highlight fields keep their earlier values.
			String color[] = split(parseStoryJsonData.getColor(), ",");
			String highlightColor[] = split(parseStoryJsonData.getHeilightColor(), ",");

			arrlistTextDataClasses = new ArrayList<TextDataClass>();
			double prevwordwidth = 0;
            prevWordWidthArr = new ArrayList<Double>();

			for (int j = 0; j < parseStoryJsonData.getStWords().length; j++) {
				final StoryWords storyWords = parseStoryJsonData.getStWords()[j];
				final TextView txtView = new TextView(MainActivity.this);
				final TextDataClass textDataClass = new TextDataClass();
				textDataClass.setTextEndTime(storyWords.getEnd());
				textDataClass.setTextStartTime(storyWords.getBegin());
				textDataClass.setXposition(storyWords.getxAxis());
				textDataClass.setYposition(storyWords.getyAxis());
				arrlistTextDataClasses.add(textDataClass);

				txtView.setText(storyWords.getText());
				txtView.setTextSize(unhighlightSize);
				initialTextSize = txtView.getTextSize();
				if (color.length == 3) {
					normalR = Integer.parseInt(color[0]);
					normalG = Integer.parseInt(color[1]);
					normalB = Integer.parseInt(color[2]);
					txtView.setTextColor(Color.rgb(normalR, normalG, normalB));
				}

				if (highlightColor.length == 3) {
					highlightR = Integer.parseInt(highlightColor[0]);
					highlightG = Integer.parseInt(highlightColor[1]);
					highlightB = Integer.parseInt(highlightColor[2]);
				}

				txtView.setTypeface(Typeface.createFromAsset(getAssets(),
						"Font/" + fonts + ".ttf"));
				// Each view's id is its word index, matching its child position.
				txtView.setId(j);
				final RelativeLayout.LayoutParams paramsTextView = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				double txtTempX = Double.parseDouble(storyWords.getxAxis());
				double txtTempY = Double.parseDouble(storyWords.getyAxis());
				txtTempX = (txtTempX - unhighlightSize) * widthOfScreen / 1024;
				System.out.println("txtTempX" +txtTempX);
				if (txtTempX < 0) {
					txtTempX = 0;
				}
                txtTempY = ((txtTempY- unhighlightSize - 20) * heightOfSreen / 768);
                System.out.println("txtTempY" +txtTempY);
 
			    // Applies the same overlap nudge highlightText repeats, using the right edge of
			    // the word laid out just before.
			    if (j != 0) {
					if (prevwordwidth >= txtTempX && prevwordwidth - txtTempX <= 25.0) {
						txtTempX = prevwordwidth - txtTempX + txtTempX + 2;
					}
				}
			    
                // Records the edge used for this word so highlightText can reproduce the same
                // placement.
                if (j == 0) {
                    prevWordWidthArr.add(0.0);
                } else {
                    prevWordWidthArr.add(prevwordwidth);
                }

				final int actualX = (int) txtTempX;
				final int actualY = (int) txtTempY;

				paramsTextView.setMargins((int) txtTempX, (int) txtTempY, 0, 0);
				rlTextViewContainer.addView(txtView, paramsTextView);
				initialTextSize = txtView.getTextSize();
				// Measures the glyph bounds at the current paint size, so the next word is checked
				// against this word's actual right edge.
				Rect bounds = new Rect();
				Paint textPaint = txtView.getPaint();
				textPaint.getTextBounds(storyWords.getText(), 0, storyWords
						.getText().length(), bounds);
		        int txtwidth = bounds.width();
				prevwordwidth = txtTempX + txtwidth;

				// A tap highlights the word and plays narration from its start time. After the
				// word's duration, for example 300 ms for "1.2" to "1.5", it reverts and releases
				// the tap player. Taps are allowed again 1000 ms after that.
				txtView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (tappedOnce == false) {
							paramsTextView.setMargins(actualX, actualY - 8, 0,
									0);
							txtView.setLayoutParams(paramsTextView);
							txtView.setTextSize(highlightSize);
							txtView.setTextColor(Color.rgb(highlightR,
									highlightG, highlightB));
							playTappedText(getTimeInMillies(textDataClass
									.getTextStartTime()));
							tappedOnce = true;

							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									try {
										paramsTextView.setMargins(actualX,
												actualY, 0, 0);
										txtView.setLayoutParams(paramsTextView);
										txtView.setTextSize(unhighlightSize);
										txtView.setTextColor(Color.rgb(normalR,
												normalG, normalB));
										tapped.stop();
										tapped.reset();
										tapped.release();
										tapped = null;
										delaytappedMedia();
									} catch (Exception e) {

									}
								}
							},
							(getTimeInMillies(textDataClass.getTextEndTime()) - getTimeInMillies(textDataClass
											.getTextStartTime())));
						}

					}
				});

				// Only the last word's end time is kept; changeParagraph compares narration
				// position against it.
				if (j == parseStoryJsonData.getStWords().length - 1) {
					lastWordEndTime = getTimeInMillies(storyWords.getEnd());

				}
			}

			// For example, with 3 paragraphs, loading 0 and 1 advances the counter and clears
			// paragraphCheck. Loading 2 leaves the counter at 2 and sets paragraphCheck.
			if (paragraphCounter < arrListTxtTiming.size() - 1) {
				paragraphCounter++;
				paragraphCheck = false;
			} else {
				paragraphCheck = true;
				previousPage = 0;
			}
			if (skipHighlight) {
				skipHighlight = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A new player is created for every turn and released in onCompletion once it finishes.
	 */
	private void playPageTurnAudio() {
		try {

			AssetFileDescriptor afd = getAssets().openFd(
					"audiopageturn/pageTurn.mp3");

			pageTurnMediaPlayer = new MediaPlayer();

			pageTurnMediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			afd.close();
			pageTurnMediaPlayer.setLooping(false);
			pageTurnMediaPlayer.prepare();
			pageTurnMediaPlayer.start();
			// Muting silences the page-turn sound.
			if (mediaPlayerMuteStatus) {
				pageTurnMediaPlayer.setVolume(0, 0);
			}
			if (dialogIsShown) {
				pageTurnMediaPlayer.pause();
			}
			pageTurnMediaPlayer.setOnCompletionListener(MainActivity.this);
		} catch (Exception e) {

		}
	}

	/**
	 * Opens the page's narration file, seeks to the tapped word's start and plays; the tap's
	 * delayed runnable stops it when the word ends.
	 */
	private void playTappedText(long startTime) {
		try {

			tapped = new MediaPlayer();
			AssetFileDescriptor afd = mAssetManager.openFd(audioFilesPath
					+ Integer.toString(currentPage) + ".mp3");
			if (afd != null) {
				tapped.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
				afd.close();
				tapped.setLooping(false);
				tapped.prepare();
				tapped.seekTo((int) startTime);
				tapped.start();

				tapped.setOnCompletionListener(MainActivity.this);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Clears tappedOnce 1000 ms after a tapped word ends, so taps cannot overlap.
	 */
	public void delaytappedMedia() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				tappedOnce = false;
			}
		}, 1000);
	}

	/**
	 * One second after a page change, narration starts and then the highlight timer. The timer
	 * needs the narration player to exist, so this order matters.
	 */
	public void delayMedia() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				playTextAudio();
				highlightText();

			}
		}, 1000);
	}

	/**
	 * Index 0 is the cover, which shows the read-mode and more-books buttons. Other pages show
	 * prev/next, and next is hidden on the last page.
	 */
	public void showHideButtons(int position) {
		previousButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setEnabled(true);
	
		if (position == 0) {
			readItMySelf.setVisibility(View.VISIBLE);
			readItToMe.setVisibility(View.VISIBLE);
		} else {
			readItMySelf.setVisibility(View.GONE);
			readItToMe.setVisibility(View.GONE);
		}

		if (position == 0) {
			previousButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			moreBooks.setVisibility(View.VISIBLE);
		} else {
			previousButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			moreBooks.setVisibility(View.GONE);
		}

		// The last-page check uses currentPage, not the position argument; callers set both to the
		// same value first.
		if (currentPage == (arrImageNames.length - 1)) {
			nextButton.setEnabled(false);
			nextButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Every prev/next click calls this, even a click ignored while locked, so each one posts
	 * another 1000 ms reset.
	 */
	public void lockButtons() {
		buttonsLock = true;
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				buttonsLock = false;
			}
		}, 1000);
	}

	/**
	 * Converts seconds to whole milliseconds by truncation, for example "1.2345" gives 1234. A
	 * null or non-numeric string throws.
	 */
	public long getTimeInMillies(String timeInterval) {

		return (long) (Double.parseDouble(timeInterval) * 1000);
	}

	/**
	 * These three stop helpers assume a non-null player; their callers check for null first.
	 */
	public void stopBgMediaplayer() {
		bgMediaPlayer.stop();
		bgMediaPlayer.release();
		bgMediaPlayer = null;
	}

	public void stopTextAudio() {
		textMediaPlayer.stop();
		textMediaPlayer.release();
		textMediaPlayer = null;
	}

	public void stopPageTurnAudio() {
		pageTurnMediaPlayer.stop();
		pageTurnMediaPlayer.release();
		pageTurnMediaPlayer = null;
	}

	/**
	 * Polls every 80 ms, after a 1 ms start. When narration is playing past lastWordEndTime and
	 * more paragraphs remain, it pauses, loads the next paragraph and resumes. addTextView updates
	 * lastWordEndTime and resets the highlight index for the running timer.
	 */
	public void changeParagraph() {
		final Handler handler = new Handler();		
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!stopHighlightandparagrph) {
					if (textMediaPlayer != null) {
						if (textMediaPlayer.isPlaying()) {
							if (textMediaPlayer.getCurrentPosition() >= lastWordEndTime) {
								if (paragraphCheck == false) {
									textMediaPlayer.pause();
									addTextView();
									if (textMediaPlayer != null) {
										textMediaPlayer.start();
									}
								}
							}
						}
					}
					// The runnable reschedules itself only while stopHighlightandparagrph is
					// false, so setting that flag ends the loop.
					handler.postDelayed(this, 80);
				}
			}
		}, 1);

	}

	/**
	 * Must run after the dialog's content is set, since it looks up views inside it. It fills the
	 * grid with one entry per image from MoreAppsData, marking entries whose derived package is
	 * installed.
	 */
	private void loadMoreBooksDialog() {

		final GridView moreBooksGridView = (GridView) customMoreBooksMenuDialog
				.findViewById(R.id.more_books_gridview);
		ImageButton backBtn = (ImageButton) customMoreBooksMenuDialog
				.findViewById(R.id.back_btn);
		FrameLayout layout = (FrameLayout) customMoreBooksMenuDialog
				.findViewById(R.id.moreapps_parent_layout);
		ImageView morebooksbgiv = (ImageView) customMoreBooksMenuDialog
				.findViewById(R.id.more_bg_iv);
		try {
			String assetsUri = "assets://";
			String imageName = "app_assets/iPad-more-books-bg.jpg";
			String imageUri = assetsUri + imageName;
			ImageLoader.getInstance().displayImage(imageUri, morebooksbgiv);
		} catch (Exception e) {

		}

		ArrayList<MoreAppsData> moreAppsDatas = new ArrayList<MoreAppsData>();
		MoreAppsData moreApps = new MoreAppsData();
		ArrayList<String> imagesList = moreApps.loadMoreAppsFromAssets(mAssetManager);
		int listOfImages = imagesList.size();
		// Installed package names are gathered first so each book entry can be checked with
		// contains.
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> packages = pm
				.getInstalledApplications(PackageManager.GET_META_DATA);
		int listOfApps = packages.size();
		ArrayList<String> installedAppsPackageNames = new ArrayList<String>();
		ArrayList<MoreAppsData> notInstalledAppsList = new ArrayList<MoreAppsData>();

		for (int i = 0; i < listOfApps; i++) {
			ApplicationInfo packageInfo = packages.get(i);
			String packageName = packageInfo.packageName;

			// Only installed packages whose name contains "in.co.fenvomex" are compared with the
			// book list.
			if (packageName.contains("in.co.fenvomex")) {
				installedAppsPackageNames.add(packageName);
			}
		}

		for (int i = 0; i < listOfImages; i++) {
			String imageName = imagesList.get(i);

			MoreAppsData moreAppsData = new MoreAppsData();
			moreAppsData.setAppImageName(imageName);
			// App id is the image name before its first dot. With an underscore, the part after
			// the first underscore forms "in.co.fenvomex.st.<part>.st", except that the second image
			// always maps to a fixed package. Without an underscore, only the first image gets a
			// package name; others keep "".
			String appId = imageName.split("\\.")[0];
			moreAppsData.setAppID(appId);
			String[] splitAppId = appId.split("_");

			String packageName = "";

			if (splitAppId.length > 1) {
				if (i == 1) {
					packageName = "in.co.fenvomex.st.aroundtheworld.st";
				} else {
					packageName = "in.co.fenvomex.st." + splitAppId[1] + ".st";
				}
			} else {
				if (i == 0) {
					packageName = "in.co.fenvomex." + appId + ".st";
				}
			}

			moreAppsData.setPackageName(packageName);
			// An empty package name matches only if an empty name were collected, so those entries
			// normally stay not installed.
			if (installedAppsPackageNames.contains(packageName)) {
				moreAppsData.setInstalled(true);
			}

			moreAppsDatas.add(moreAppsData);

		}

		final MoreBooksAdapter moreBooksAdapter = new MoreBooksAdapter(this,
				moreAppsDatas);
		moreBooksGridView.setAdapter(moreBooksAdapter);

		// Closing the dialog resumes both players and starts a new highlight timer for the
		// narration.
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customMoreBooksMenuDialog.dismiss();
				if (bgMediaPlayer != null) {
					bgMediaPlayer.start();
				}
				if (textMediaPlayer != null) {
					textMediaPlayer.start();
					highlightText();
				}
				if (dialogIsShown) {
					dialogIsShown = false;
				}
			}
		});

		moreBooksGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		
	}

	/**
	 * Binds the menu dialog's four options to onClick; it must run after setContentView, or the
	 * lookups find nothing.
	 */
	private void addListnerToDialogButtons() {

		imgAudioOn = (ImageView) customMenuDialog.findViewById(R.id.imgAudioOn);
		imgAudioOff = (ImageView) customMenuDialog
				.findViewById(R.id.imgAudioOff);
		imgResume = (ImageView) customMenuDialog.findViewById(R.id.imgResume);
		imgHome = (ImageView) customMenuDialog.findViewById(R.id.imgHome);
		imgAudioOff.setOnClickListener(this);
		imgAudioOn.setOnClickListener(this);
		imgResume.setOnClickListener(this);
		imgHome.setOnClickListener(this);
		// Only one audio option is visible: the off option while unmuted, and the on option while
		// muted.
		if (!mediaPlayerMuteStatus) {
			imgAudioOff.setVisibility(View.VISIBLE);
			imgAudioOn.setVisibility(View.GONE);
		} else {
			imgAudioOff.setVisibility(View.GONE);
			imgAudioOn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the lowercase hex MD5 of the string's default-charset bytes, 32 characters long. Any
	 * failure, including a null input, is caught and gives "".
	 */
	private String md5(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; ++i) {
				hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
			}
			return hexString.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return "";
	}

	/**
	 * Background audio loops and the tap player has no branch, so only page-turn and narration
	 * completions act here.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mp == pageTurnMediaPlayer) {
			pageTurnMediaPlayer.stop();
			pageTurnMediaPlayer.release();
			pageTurnMediaPlayer = null;
		}
		if (mp == textMediaPlayer) {	
			textMediaPlayer.stop();
			textMediaPlayer.release();
			textMediaPlayer = null;
			clickPage = false;
			// When narration ends, unmuted and not on the last page, the reader turns to the next
			// page itself and queues that page's narration through delayMedia.
			if (!mediaPlayerMuteStatus	&& currentPage < arrImageNames.length - 1) {
				// The next page comes from the pager's item, not currentPage, so the two are
				// realigned here.
				currentPage = viewFlowStoryTime.getCurrentItem() + 1;
				showHideButtons(currentPage);
				viewFlowStoryTime.setCurrentItem(viewFlowStoryTime.getCurrentItem() + 1);

				paragraphCounter = 0;
				highLightTextIndex = 0;
				addTextView();

				playPageTurnAudio();
				playBackgroundAudio();
				delayMedia();

			}
		}
	}
	

	@Override
	public void onClick(View v) {
		// Prev goes to the pager's item minus 1. Unnarrated, it just turns back. Narrated, it
		// stops narration and restarts it on the new page, unless the new page is the cover.
		if (v == previousButton) {
			if (!buttonsLock) {
				currentPage = viewFlowStoryTime.getCurrentItem() - 1;
				clickPage = false;
				if (readItToMeCheck == false) {
					if (currentPage >= 0) {
						
						viewFlowStoryTime.setCurrentItem(currentPage);
						showHideButtons(currentPage);
						paragraphCounter = 0;
						addTextView();
						playPageTurnAudio();
						playBackgroundAudio();
					}
				} else {
					if(currentPage > 0){
					if (textMediaPlayer != null) {
						textMediaPlayer.stop();
						textMediaPlayer.release();
						textMediaPlayer = null;
					}
					clickPage = false;					
					currentPage = viewFlowStoryTime.getCurrentItem() - 1;
					showHideButtons(currentPage);					
					viewFlowStoryTime.setCurrentItem(currentPage);
					paragraphCounter = 0;
					highLightTextIndex = 0;
					addTextView();
					playPageTurnAudio();
					playBackgroundAudio();
					delayMedia();
					}else{
						if (textMediaPlayer != null) {
							textMediaPlayer.stop();
							textMediaPlayer.release();
							textMediaPlayer = null;
						}
						clickPage = false;			
						currentPage = viewFlowStoryTime.getCurrentItem() - 1;				
						viewFlowStoryTime.setCurrentItem(currentPage);
						showHideButtons(currentPage);
						paragraphCounter = 0;
						addTextView();
						playPageTurnAudio();
						playBackgroundAudio();				
					}
				}
			}
			// The lock is re-armed after every prev click, whether or not the click acted.
			lockButtons();
		} else if (v == nextButton) {
			// Next without narration loads the page's next paragraph until paragraphCheck shows
			// the last one is loaded, then turns the page. With narration it stops the current
			// track and turns the page.
			if (!buttonsLock) {
				clickPage = false;
				if (currentPage < arrImageNames.length) {
					if (readItToMeCheck == false) {
						if (paragraphCheck) {
							currentPage = viewFlowStoryTime.getCurrentItem() + 1;
							showHideButtons(currentPage);
							viewFlowStoryTime.setCurrentItem(currentPage);
							paragraphCounter = 0;

							addTextView();
							playPageTurnAudio();
							if (bgMediaPlayer != null) {
								// The background player is released here; playBackgroundAudio then
								// creates a fresh one because the field is null.
								stopBgMediaplayer();
							}
							playBackgroundAudio();
						} else {
							addTextView();
						}
					} else {
						if (textMediaPlayer != null) {
							textMediaPlayer.stop();
							textMediaPlayer.release();
							textMediaPlayer = null;
						}
						clickPage = false;
						// Narrated next acts only when a later page exists.
						if (currentPage < arrImageNames.length - 1) {
							currentPage = viewFlowStoryTime.getCurrentItem() + 1;
							showHideButtons(currentPage);
							viewFlowStoryTime.setCurrentItem(currentPage);
							paragraphCounter = 0;							
							highLightTextIndex = 0;
							addTextView();
							playPageTurnAudio();
							playBackgroundAudio();
							delayMedia();
						}
					}
				}
			}
			lockButtons(); 
		} else if (v == moreBooks) {
			if (!buttonsLock) {
				if (bgMediaPlayer != null) {
					bgMediaPlayer.pause();
				}
				if (textMediaPlayer != null) {
					textMediaPlayer.pause();
				}
				// Content is set before show and before loadMoreBooksDialog, which looks up views
				// inside it.
				customMoreBooksMenuDialog.setContentView(R.layout.more_books);
				customMoreBooksMenuDialog.setCancelable(true);
				customMoreBooksMenuDialog
						.setOnCancelListener(MainActivity.this);

				customMoreBooksMenuDialog.show();
				dialogIsShown = true;
				// The dialog is sized to the full screen measured in onCreate.
				customMoreBooksMenuDialog.getWindow().setLayout(
						widthOfScreen,
						heightOfSreen);
				

				customMoreBooksMenuDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));

				loadMoreBooksDialog();
			}
		} else if (v == readItToMe) {
			// Read-it-to-me moves from the cover to page 1 and turns on narrated mode; delayMedia
			// starts narration a second later.
			currentPage = viewFlowStoryTime.getCurrentItem() + 1;
			showHideButtons(currentPage);
			clickPage = false;
			if (currentPage < arrImageNames.length) {
				viewFlowStoryTime.setCurrentItem(currentPage);
				readItToMeCheck = true;
				addTextView();
				playPageTurnAudio();
				playBackgroundAudio();
				delayMedia();
			}

		} else if (v == readItMySelf) {
			// Read-it-myself moves to page 1 without narration; the background player is stopped
			// before playBackgroundAudio resets and refills it.
			currentPage = viewFlowStoryTime.getCurrentItem() + 1;
			clickPage = false;
			showHideButtons(currentPage);
			if (currentPage < arrImageNames.length) {
				viewFlowStoryTime.setCurrentItem(currentPage);
				addTextView();
				playPageTurnAudio();
				bgMediaPlayer.stop();
				readItToMeCheck = false;
				playBackgroundAudio();

			}
		} else if (v == imgReadMenu) {
			// Opening the menu pauses both players; resume, the audio options or cancelling
			// restart them.
			if (!buttonsLock) {
				if (bgMediaPlayer != null) {
					bgMediaPlayer.pause();
				}
				if (textMediaPlayer != null) {
					textMediaPlayer.pause();
				}
				customMenuDialog.setContentView(R.layout.readstorymenu);
				customMenuDialog.setCancelable(true);
				customMenuDialog.setOnCancelListener(MainActivity.this);
				customMenuDialog.show();
				dialogIsShown = true;
				addListnerToDialogButtons();

				customMenuDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
			}
		} else if (v == imgAudioOn) {

			if (dialogIsShown) {
				dialogIsShown = false;
			}
			if (bgMediaPlayer != null) {
				bgMediaPlayer.start();
				bgMediaPlayer.setVolume(1, 1);
			}
			// Audio-on restores narration volume as well as background volume.
			if (textMediaPlayer != null) {
				textMediaPlayer.start();
				textMediaPlayer.setVolume(1, 1);
			}

			customMenuDialog.dismiss();
			mediaPlayerMuteStatus = false;

		} else if (v == imgAudioOff) {
			if (dialogIsShown) {
				dialogIsShown = false;
			}
			if (bgMediaPlayer != null) {
				bgMediaPlayer.start();
				bgMediaPlayer.setVolume(1, 1);
			}
			// Audio-off mutes only narration; background is restarted at volume 1.
			if (textMediaPlayer != null) {
				textMediaPlayer.start();
				textMediaPlayer.setVolume(0, 0);
			}

			customMenuDialog.dismiss();
			mediaPlayerMuteStatus = true;

		} else if (v == imgResume) {
			if (dialogIsShown) {
				dialogIsShown = false;
			}
			if (bgMediaPlayer != null) {
				bgMediaPlayer.start();
			}
			// Resume starts a new highlight timer alongside the restarted narration.
			if (textMediaPlayer != null) {
				textMediaPlayer.start();
				highlightText();
			}

			customMenuDialog.dismiss();
		} else if (v == imgHome) {
			customMenuDialog.dismiss();
			// Starts this activity again with CLEAR_TOP, stops the paragraph poll, releases both
			// players and finishes this instance.
			Intent intent = new Intent(MainActivity.this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);			
			stopHighlightandparagrph = true;
			if (bgMediaPlayer != null) {
				stopBgMediaplayer();
			}
			if (textMediaPlayer != null) {

				stopTextAudio();
			}
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Ignored while buttons are locked. Otherwise it stops the paragraph poll, dismisses the
		// menu and releases every live player.
		if (!buttonsLock) {
			stopHighlightandparagrph = true;
			super.onBackPressed();
			if (customMenuDialog != null) {
				customMenuDialog.dismiss();
			}
			if (bgMediaPlayer != null) {
				stopBgMediaplayer();
			}
			if (textMediaPlayer != null) {
				stopHighlightandparagrph = true;
				stopTextAudio();
			}

			if (pageTurnMediaPlayer != null) {
				stopPageTurnAudio();
			}
		}

	}

	@Override
	protected void onDestroy() {		
		super.onDestroy();
	}

	/**
	 * Cancelling either dialog (back or outside tap) resumes playback like the resume option,
	 * restarting the highlight timer when narration exists.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		if (dialog == customMenuDialog) {
			if (bgMediaPlayer != null) {
				bgMediaPlayer.start();
			}
			if (textMediaPlayer != null) {
				textMediaPlayer.start();
				highlightText();
			}
			if (dialogIsShown) {
				dialogIsShown = false;
			}
		} else if (dialog == customMoreBooksMenuDialog) {
			if (bgMediaPlayer != null) {
				bgMediaPlayer.start();
			}
			if (textMediaPlayer != null) {
				textMediaPlayer.start();
				highlightText();
			}
			if (dialogIsShown) {
				dialogIsShown = false;
			}

		}
	}

}
