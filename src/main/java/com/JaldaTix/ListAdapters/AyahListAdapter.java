/*
 * Binds each Ayath to a recycled row_ayah view, taking the Arabic typeface by position from a list
 * parallel to ayahlist. All three TextViews are styled from one AppSetting snapshot read in the
 * constructor, so a setting change shows only in a newly built adapter. setPlayingPos only stores
 * an index, so the highlight moves when the list next draws its rows.
 */
package com.JaldaTix.ListAdapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.AppObjects.AppSetting;
import com.JaldaTix.AppObjects.Ayath;
import com.JaldaTix.Quran_English_Translation.R;

import java.util.ArrayList;

/**
 * Rows of the ayah list: Arabic text in the ayah's own typeface, transliteration and translation,
 * drawn as the settings read when the adapter is built say. The row at the playing position gets
 * a highlight background.
 */
public class AyahListAdapter extends BaseAdapter {
    /**
     * Background of the row at playingPos; every other row is set transparent.
     */
    private static final int PLAYING_COLOR = Color.parseColor("#C8E6C9");

    private Context mContext;
    private ArrayList<Typeface> typefaces;
    private ArrayList<Ayath> ayahlist;
    private LayoutInflater inflater;
    private AppSetting setting;
    /**
     * -1 matches no position, so no row is highlighted until setPlayingPos is called.
     */
    private int playingPos = -1;

    public AyahListAdapter(Context context, ArrayList<Typeface> typefaces, ArrayList<Ayath> ayahlist) {
        this.mContext = context;
        this.typefaces = typefaces;
        this.ayahlist = ayahlist;
        this.inflater = LayoutInflater.from(context);
        // Read once, so font sizes, colours, visibility flags and the reverse flag stay as they
        // were when the adapter was built.
        this.setting = new DataManager(context).getAppSetting();
    }

    public void setPlayingPos(int position) {
        this.playingPos = position;
    }

    @Override
    public int getCount() {
        return ayahlist.size();
    }

    @Override
    public Object getItem(int position) {
        return ayahlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_ayah, parent, false);
            holder = new ViewHolder();
            holder.arabic = convertView.findViewById(R.id.row_ayah_arabic);
            holder.transliteration = convertView.findViewById(R.id.row_ayah_transliteration);
            holder.translation = convertView.findViewById(R.id.row_ayah_translation);
            // Captured from the freshly inflated view before any ayah font is applied, so a
            // recycled row can be reset when its new position has no typeface.
            holder.defaultTypeface = holder.arabic.getTypeface();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Ayath ayath = ayahlist.get(position);

        // Arabic text: the ayah's own font when it could be loaded, otherwise the default one.
        Typeface tf = null;
        // A null list, a list shorter than the position, or a null entry all fall back to the
        // default; with 5 typefaces, position 6 uses defaultTypeface.
        if (typefaces != null && position < typefaces.size()) {
            tf = typefaces.get(position);
        }
        holder.arabic.setTypeface(tf != null ? tf : holder.defaultTypeface);
        String arabic = ayath.getAyath_arabic() == null ? "" : ayath.getAyath_arabic();
        // Reverses character by character, so "abc" shows as "cba"; a null Arabic text has already
        // become an empty string here.
        if (setting.isArabicReverse()) {
            arabic = new StringBuilder(arabic).reverse().toString();
        }
        // The Arabic view is always shown; only transliteration and translation follow their check
        // flags.
        showText(holder.arabic, true, arabic, setting.getArabicFont(), setting.getArabicFontColor());
        showText(holder.transliteration, setting.isTransliterationcheck(), ayath.getAyath_transliteration(),
                setting.getTransliterationFont(), setting.getTransliterationFontColor());
        showText(holder.translation, setting.isTranslationcheck(), ayath.getAyath_translation(),
                setting.getTranslationFont(), setting.getTranslationFontColor());

        // Both branches set the background because a recycled view may still carry the highlight
        // of the row it showed before.
        if (position == playingPos) {
            convertView.setBackgroundColor(PLAYING_COLOR);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    /** Shows a text with its size and colour from the settings, or hides it when turned off. */
    private void showText(TextView view, boolean shown, String text, int size, String color) {
        // A hidden view keeps whatever text it last had; only its visibility changes.
        if (!shown) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(text);
        // Size is in scaled pixels, so a stored 28 draws as 28sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        view.setTextColor(parseColor(color, Color.BLACK));
    }

    /**
     * Any exception from Color.parseColor, for a malformed code or a null one, yields the
     * fallback, so one bad stored colour does not stop the row from drawing.
     */
    private int parseColor(String code, int fallback) {
        try {
            return Color.parseColor(code);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static class ViewHolder {
        TextView arabic, transliteration, translation;
        Typeface defaultTypeface;
    }
}
