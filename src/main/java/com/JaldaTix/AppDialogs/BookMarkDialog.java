/*
 * Builds a titled list dialog from the bookmarks DataManager returns, one row per bookmark with
 * its English surah name and ayah number. A tap dismisses it, stores the bookmark's own surah copy
 * through DataManager.setSurah, looks up where the bookmarked ayah sits among the surah's ayahs
 * from SqliteHelper, and starts AyathListActivity with that index. The bookmark list is read once,
 * in the constructor, and the rows are built in the same order, so a tapped row's position indexes
 * it directly.
 */
package com.JaldaTix.AppDialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.AppObjects.Ayath;
import com.JaldaTix.AppObjects.Bookmark;
import com.JaldaTix.DataBases.SqliteHelper;
import com.JaldaTix.Quran_English_Translation.AyathListActivity;
import com.JaldaTix.Quran_English_Translation.R;

import java.util.ArrayList;

/**
 * Lists the stored bookmarks. A tap opens the ayah list of the bookmark's surah at that ayah.
 */
public class BookMarkDialog extends Dialog implements AdapterView.OnItemClickListener {
    /**
     * Kept after construction because the tap handler needs it to open SqliteHelper and to start
     * the activity.
     */
    private Context mContext;
    private DataManager dataManager;
    /**
     * Read once when the dialog is built, so bookmarks added while it is open are not listed.
     */
    private ArrayList<Bookmark> bookmarks;

    public BookMarkDialog(Context context) {
        super(context);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list);
        dataManager = new DataManager(context);
        bookmarks = dataManager.getBookMarkList();

        TextView title = findViewById(R.id.dialog_title);
        title.setText("Bookmarks");
        ArrayList<String> names = new ArrayList<String>();
        for (Bookmark bookmark : bookmarks) {
            names.add(bookmark.getSurahNameEng() + " - Ayah " + bookmark.getAyath_id());
        }
        ListView listView = findViewById(R.id.dialog_listview);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.row_dialog_item, R.id.row_text, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        Bookmark bookmark = bookmarks.get(position);
        // Uses the Surah copy held inside the bookmark, not a fresh lookup by surah_id.
        dataManager.setSurah(bookmark.getSurah());

        // The list opens at the position of the bookmarked ayah among the surah's stored ayahs.
        ArrayList<Ayath> ayahlist = new SqliteHelper(mContext).getAyahInfo(bookmark.getSurah_id());
        // Stays 0 when no stored ayah has the bookmarked number, or the surah has no stored ayahs,
        // so the list then opens at its first ayah. For example, with stored ayahs numbered 5, 6
        // and 7 and a bookmark on ayah 7, the loop stops at i = 2.
        int ayahPos = 0;
        for (int i = 0; i < ayahlist.size(); i++) {
            if (ayahlist.get(i).getAyath_No() == bookmark.getAyath_id()) {
                ayahPos = i;
                break;
            }
        }
        Intent intent = new Intent(mContext, AyathListActivity.class);
        // If an AyathListActivity is already in the task, the activities above it are closed and
        // it is reached, instead of a new one being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Passes the list index as text, for example "2", not the ayah number.
        intent.putExtra("ayah_no", "" + ayahPos);
        mContext.startActivity(intent);
    }
}
