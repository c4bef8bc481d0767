/*
 * Binds each Surah to a recycled row_surah view of five TextViews and one ImageView. The name
 * image is looked up in a TypedArray of drawable resources by surah id, not by list position, so a
 * list in another order still shows each surah's own image. The adapter only reads the TypedArray
 * and never recycles it.
 */
package com.JaldaTix.ListAdapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.JaldaTix.AppObjects.Surah;
import com.JaldaTix.Quran_English_Translation.R;

import java.util.ArrayList;

/**
 * Rows of the surah list: number, English, translated and Arabic names, ayah count and the
 * surah's name image (nameImages is indexed by surah id - 1).
 */
public class SurahListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so changes to this list show on the next redraw.
     */
    private ArrayList<Surah> surahlist;
    private TypedArray nameImages;
    private LayoutInflater inflater;

    public SurahListAdapter(Context context, ArrayList<Surah> surahlist, TypedArray nameImages) {
        this.mContext = context;
        this.surahlist = surahlist;
        this.nameImages = nameImages;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return surahlist.size();
    }

    @Override
    public Object getItem(int position) {
        return surahlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_surah, parent, false);
            holder = new ViewHolder();
            holder.surah_no = convertView.findViewById(R.id.row_surah_no);
            holder.name_eng = convertView.findViewById(R.id.row_surah_name_eng);
            holder.name_trans = convertView.findViewById(R.id.row_surah_name_trans);
            holder.name_arabic = convertView.findViewById(R.id.row_surah_name_arabic);
            holder.ayah_count = convertView.findViewById(R.id.row_surah_ayah_count);
            holder.name_image = convertView.findViewById(R.id.row_surah_name_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Surah surah = surahlist.get(position);
        // Concatenating with an empty string turns the id into text; passing the int alone would
        // select the setText overload that takes a string resource id.
        holder.surah_no.setText("" + surah.getSurahID());
        holder.name_eng.setText(surah.getSurahNameEng());
        holder.name_trans.setText(surah.getSurahNameTrans());
        holder.name_arabic.setText(surah.getSurahNameArabic());
        // A count of 7 shows "7 Ayahs"; the word stays plural for 1 too.
        holder.ayah_count.setText(surah.getSurahAyath() + " Ayahs");
        int image = 0;
        // Keeps the index inside the array: with a 3-entry array, id 3 reads index 2, while id 0
        // or id 4 leaves image at 0.
        if (nameImages != null && surah.getSurahID() >= 1 && surah.getSurahID() <= nameImages.length()) {
            // getResourceId answers the default 0 when the entry holds no resource, which the
            // check below treats as no image.
            image = nameImages.getResourceId(surah.getSurahID() - 1, 0);
        }
        if (image != 0) {
            holder.name_image.setImageResource(image);
            holder.name_image.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the image's space in the row, and setting visibility in both
            // branches resets a recycled row that showed an image before.
            holder.name_image.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView surah_no, name_eng, name_trans, name_arabic, ayah_count;
        ImageView name_image;
    }
}
