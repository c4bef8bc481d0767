/*
 * Shows the list of surahs loaded from SqliteHelper, along with an ad banner, and passes clicks
 * and long clicks to the host activity through two callback interfaces. The last chosen list
 * position is kept in DataManager. onCreate reads it once for the first build of the list,
 * onResume reads it again to scroll to it, and each click writes it. The adapter is rebuilt in
 * onStart and after every long click. It uses the Arabic image array obtained in onCreateView and
 * recycled in onDestroyView.
 */
package com.JaldaTix.Fragments;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.AppObjects.Surah;
import com.JaldaTix.DataBases.SqliteHelper;
import com.JaldaTix.ListAdapters.SurahListAdapter;
import com.JaldaTix.Quran_English_Translation.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SurahlistFragment extends Fragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	// views
	private ListView SurahListView;
	private SurahListAdapter listAdapter;
	private AdView adview;
	// interface
	public interface OnSurahlistClicklistener {
		public void onSurahlistclick(Surah surah, int pos);
	}

	public interface OnSurahLongDeleteCLickListner {
		public void OnSurahLongClick(Surah surah, int pos);
	}

	// interface variables,
	private OnSurahlistClicklistener surahlistclicklistener;
	private OnSurahLongDeleteCLickListner onSurahlistDeleteClickListner;

	SqliteHelper db;
	private ArrayList<Surah> surahlist;

	/**
	 * Typed array of the surahs' Arabic images. It is valid only from onCreateView until
	 * onDestroyView.
	 */
	TypedArray char_array;
	private DataManager dataManager;

	private int surahpos;
	/**
	 * A value of -1 means no position is stored, and in that case no scrolling is done.
	 */
	private int surahprevPos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataManager = new DataManager(getActivity());
		db = new SqliteHelper(getActivity());
		surahlist = db.getSurahInfo();
		surahprevPos = dataManager.getSurahPos();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The position is read again here, so a position saved by a click is scrolled to when the
		// user comes back.
		surahpos = dataManager.getSurahPos();
		if (surahpos != -1) {
			SurahListView.setSelection(surahpos);
			SurahListView.requestFocus();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_surahlist, container, false);
		AccessViews(view);
		return view;
	}

	private void AccessViews(View view) {
		SurahListView = view.findViewById(R.id.surah_listview);
		adview = view.findViewById(R.id.adview);
		// A new ad request is loaded each time the view is created.
		AdRequest adrequest = new AdRequest.Builder().build();
		adview.loadAd(adrequest);
		char_array = getResources().obtainTypedArray(R.array.surah_arabic_images);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Each onCreateView obtains a new array for the adapter, so this view's one is released.
		char_array.recycle();
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement both interfaces; otherwise these casts throw
		// ClassCastException when the fragment attaches.
		surahlistclicklistener = (OnSurahlistClicklistener) activity;
		onSurahlistDeleteClickListner = (OnSurahLongDeleteCLickListner) activity;
	}

	@Override
	public void onStart() {
		super.onStart();

		ManageListView();
	}

	private void ManageListView() {
		// A new adapter is built on every call, from the same surahlist loaded in onCreate.
		listAdapter = new SurahListAdapter(getActivity(), surahlist, char_array);
		SurahListView.setAdapter(listAdapter);
		if (surahprevPos != -1) {
			SurahListView.setSelection(surahprevPos);
			SurahListView.requestFocus();
		}
		SurahListView.setOnItemClickListener(this);
		SurahListView.setOnItemLongClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {

		if (surahlistclicklistener != null) {
			// The position is saved before the host is notified, so it is already stored when the
			// host reacts to the click.
			dataManager.setSurahPos(pos);
			Surah surah = surahlist.get(pos);
			surahlistclicklistener.onSurahlistclick(surah, pos);

		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View itemView, int pos,
			long id) {
		if (onSurahlistDeleteClickListner != null) {
			dataManager.setSurahPos(pos);
			// The rebuilt list below scrolls to this position, not to the one read in onCreate.
			surahprevPos = pos;
			Surah surah = surahlist.get(pos);
			onSurahlistDeleteClickListner.OnSurahLongClick(surah, pos);
			ManageListView();

		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

}
