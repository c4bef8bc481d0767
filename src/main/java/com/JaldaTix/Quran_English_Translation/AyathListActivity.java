/*
 * Shows the verse list for the surah currently held by DataManager. It inflates its layout into
 * the inherited drawer and places an AyahListFragment that receives the activity's intent extras.
 * The activity is the listener for the top bar, the list fragment and the dropdown menu. A long
 * press adds a bookmark; the top bar opens bookmarks, settings, qari selection or the side drawer;
 * the menu key toggles the dropdown. An ad panel over the list is filled from MySingleTon by
 * showadlayout. It is hidden by its close button, by tapping the ad, or by the first back press.
 */
package com.JaldaTix.Quran_English_Translation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.AppDialogs.BookMarkDialog;
import com.JaldaTix.AppDialogs.QariSelectionDialog;
import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.AppObjects.Ayath;
import com.JaldaTix.AppObjects.Bookmark;
import com.JaldaTix.AppObjects.QariInfo;
import com.JaldaTix.AppObjects.Surah;
import com.JaldaTix.DataBases.SqliteHelper;
import com.JaldaTix.Fragments.AyahListFragment;
import com.JaldaTix.Fragments.DropDownFragment;
import com.JaldaTix.Fragments.TopBarFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AyathListActivity extends BaseClassActivity implements
		TopBarFragment.OnTopBarButtonClickListener,
		AyahListFragment.OnAyathListItemClicklistener,
		AyahListFragment.OnAyathListLongClicklistener,
		DropDownFragment.OnDropdownButtonclicklistener {
	private int surah_no;
	private String ayah_title;
	private ArrayList<Ayath> ayahlist;
	private SqliteHelper db;
	private Surah surah;
	private DataManager dataManager;
	private FrameLayout menuContainer;
	private String surahName;
	private ArrayList<Bookmark> bookMarkList;

	private ImageView crossbtn, DisplayAd;
	private TextView Titlemessage;

	LinearLayout adviewlayout;
	EditText ayat_numberinput;
	int curr_ayat_pos;

	AyahListFragment ayahfrag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE blocks screenshots and shows a blank window in the recent-apps view.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		LayoutInflater layInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convert_view = layInflater
				.inflate(R.layout.screen_ayathlist, null);
		// Index 0 makes this layout the drawer's first child, which DrawerLayout treats as the
		// main content behind the sliding panel.
		mDrawer.addView(convert_view, 0);
		dataManager = new DataManager(this);
		adviewlayout = findViewById(R.id.adviewlayout);
		crossbtn = findViewById(R.id.crossadview);
		DisplayAd = findViewById(R.id.adimage);
		Titlemessage = findViewById(R.id.titletext);
		surah = dataManager.getSurah();
		ayah_title = surah.getSurahNameArabic();
		surahName = surah.getSurahNameEng();
		surah_no = surah.getSurahID();
		db = new SqliteHelper(this);
		ayahlist = db.getAyahInfo(surah_no);
		// Cached once here; long-press bookmarking appends to this copy and stores the whole list
		// back.
		bookMarkList = dataManager.getBookMarkList();

		Bundle args = getIntent().getExtras();
		TopBarFragment topbar = (TopBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.topbar_frag);
		if (topbar != null) {
			topbar.setOnTopbarButtonClicklistener(this);
		}

		// The fragment receives the same extras this activity was started with.
		ayahfrag = new AyahListFragment();
		ayahfrag.setArguments(args);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.ayahList_frag_fram, ayahfrag).commit();
		menuContainer = findViewById(R.id.dropDown_frag_fram);

		crossbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adviewlayout.setVisibility(View.GONE);

			}
		});

		DisplayAd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String link = MySingleTon.getInstance().getLink();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(link));
				startActivity(i);
				adviewlayout.setVisibility(View.GONE);

			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the dropdown menu whenever the activity leaves the foreground, so it is closed on
		// return.
		dataManager.HideMenu(menuContainer);
	}

	@Override
	public void onAyathlistclick(Ayath ayath, int pos, String arabicword[]) {
	}

	@Override
	public void onfblikeClick() {

	}

	@Override
	public void onBookmarkclick() {
		// Reads the current list from DataManager rather than the cached field, so bookmarks saved
		// elsewhere count.
		if (!dataManager.getBookMarkList().isEmpty()) {
			new BookMarkDialog(this).show();
		} else {
			Toast.makeText(this, "Bookmark list is empty.", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * The panel is shown only when the singleton has an image path. Picasso loads the image
	 * asynchronously, so the panel can appear before the picture does.
	 */
	public void showadlayout() {
		MySingleTon mysingleton = MySingleTon.getInstance();
		String path = mysingleton.getImagespath();
		if (path != null) {
			String msg = mysingleton.getTitle();
			Titlemessage.setText(msg);
			Picasso.with(this).load(path).into(DisplayAd);
			adviewlayout.setVisibility(View.VISIBLE);
		} else {
			adviewlayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onGotoclick() {
	}

	@Override
	public void onMoreclick() {
		if (mDrawer.isDrawerOpen(GravityCompat.START)) {
			mDrawer.closeDrawer(Gravity.LEFT);
		} else {
			mDrawer.openDrawer(Gravity.LEFT);
		}
	}

	@Override
	public void onSettingClick() {
		Intent intent = new Intent(this, SettingActivity.class);
		// CLEAR_TOP reuses an existing SettingActivity in the task and drops any activities above
		// it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onQariclick() {
		final QariSelectionDialog qariselectiondialog = new QariSelectionDialog(
				this, "notshow");
		qariselectiondialog
				.setOnqarilistclicklistener(new QariSelectionDialog.OnqariListclickListener() {

					@Override
					public void onqarilistclick(QariInfo qariinfo) {
						// After a qari is picked, it is stored and QuranSurahListActivity is
						// brought forward with CLEAR_TOP. If that activity is already in the
						// stack, this activity is removed.
						qariselectiondialog.cancel();
						qariselectiondialog.dismiss();
						dataManager.storeQariInfo(qariinfo);
						Intent i = new Intent(AyathListActivity.this,
								QuranSurahListActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					}
				});
		qariselectiondialog.show();

	}

	@Override
	public void onratesClick() {

	}

	@Override
	public void onmoreappClick() {

	}

	@Override
	public void onupdateClick() {

	}

	@Override
	public void onAyathlongclicklistener(Surah surahinfo, Ayath ayahinfo) {
		// The bookmark carries both the ids and the full surah and verse objects.
		Bookmark bookmark = new Bookmark();
		bookmark.setSurahNameEng(surahinfo.getSurahNameEng());
		bookmark.setSurah_id(surahinfo.getSurahID());
		bookmark.setAyath_id(ayahinfo.getAyath_No());
		bookmark.setSurahNameArabic(surahinfo.getSurahNameArabic());
		bookmark.setAyah(ayahinfo);
		bookmark.setSurah(surahinfo);

		// Duplicates are rejected through DataManager before anything is added.
		if (dataManager.isInBookMark(bookmark)) {
			Toast.makeText(this, "This verse is already bookmarked.",
					Toast.LENGTH_LONG).show();
		} else {
			// Both branches append at the end; add(size, x) behaves the same as add(x).
			if (bookMarkList.isEmpty()) {
				bookMarkList.add(bookmark);
			} else {
				bookMarkList.add(bookMarkList.size(), bookmark);
			}
			dataManager.storeBookMarkList(bookMarkList);
			Toast.makeText(this, "Verse is added to bookmark.",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed here. With the ad panel visible, the first back press only
		// hides the panel and the next one leaves.
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			dataManager.showHideMenu(menuContainer);
			return true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (adviewlayout.getVisibility() == View.VISIBLE) {
				adviewlayout.setVisibility(View.GONE);
			} else {
				super.onBackPressed();
			}
			return true;
		} else {
			// Any key other than menu or back resets the fragment's player before the default
			// handler runs.
			ayahfrag.ResetPlayer();
			return super.onKeyDown(keyCode, event);
		}
	}

}
