/*
 * Reads the font_sizes integer array, shows each size as its decimal text in a titled list, and on
 * a tap wraps the tapped size in a FontSize for the listener before dismissing. The row order is
 * the array order, so a row's position indexes sizes directly. The listener is optional and can be
 * set at any time before a tap.
 */
package com.JaldaTix.AppDialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.AppObjects.FontSize;
import com.JaldaTix.Quran_English_Translation.R;

import java.util.ArrayList;

/**
 * Lists the font sizes of the font_sizes array. A tap hands the chosen size to the listener and
 * closes the dialog.
 */
public class FontSizeDialog extends Dialog implements AdapterView.OnItemClickListener {
    private int[] sizes;
    private OnFontSizeListClickListener fontsizelistener;

    public FontSizeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list);
        // Kept as ints so a tap returns the number itself; the rows show the same values as text,
        // for example 18 as "18".
        sizes = context.getResources().getIntArray(R.array.font_sizes);

        TextView title = findViewById(R.id.dialog_title);
        title.setText("Select Font Size");
        ArrayList<String> names = new ArrayList<String>();
        for (int size : sizes) {
            names.add(Integer.toString(size));
        }
        ListView listView = findViewById(R.id.dialog_listview);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.row_dialog_item, R.id.row_text, names));
        listView.setOnItemClickListener(this);
    }

    public void setOnFontSizelistClickListener(OnFontSizeListClickListener listener) {
        this.fontsizelistener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FontSize fontSize = new FontSize();
        fontSize.setFontsize(sizes[position]);
        // With no listener set, a tap only closes the dialog.
        if (fontsizelistener != null) {
            fontsizelistener.onFontSizeListclick(fontSize);
        }
        dismiss();
    }

    public interface OnFontSizeListClickListener {
        public void onFontSizeListclick(FontSize fontsize);
    }
}
