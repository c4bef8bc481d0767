/*
 * Shows the colour names from resources in a titled list. A tap builds a FontColor from the name
 * and code at the tapped position, gives it to the listener and then dismisses the dialog. The
 * listener can be set at any time before a tap; with none set, a tap only closes the dialog.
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

import com.JaldaTix.AppObjects.FontColor;
import com.JaldaTix.Quran_English_Translation.R;

/**
 * Lists the font colours of the color_names / color_codes arrays. A tap hands the chosen colour
 * to the listener and closes the dialog.
 */
public class ColorDialog extends Dialog implements AdapterView.OnItemClickListener {
    /**
     * The two arrays are matched by index: row 2 gives colorNames[2] and colorCodes[2]. Only the
     * names are shown in the list.
     */
    private String[] colorNames, colorCodes;
    private OnColorDialogListClickListener colorlistener;

    public ColorDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list);
        colorNames = context.getResources().getStringArray(R.array.color_names);
        colorCodes = context.getResources().getStringArray(R.array.color_codes);

        TextView title = findViewById(R.id.dialog_title);
        title.setText("Select Font Color");
        ListView listView = findViewById(R.id.dialog_listview);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.row_dialog_item, R.id.row_text, colorNames));
        listView.setOnItemClickListener(this);
    }

    public void setOnColorListClickListener(OnColorDialogListClickListener listener) {
        this.colorlistener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FontColor fontColor = new FontColor();
        fontColor.setColorName(colorNames[position]);
        fontColor.setColorCode(colorCodes[position]);
        // The listener is optional; it is not required by the constructor.
        if (colorlistener != null) {
            colorlistener.onColorListClick(fontColor);
        }
        // Dismissed after the listener has run, so the listener sees the dialog still showing.
        dismiss();
    }

    public interface OnColorDialogListClickListener {
        public void onColorListClick(FontColor fontColor);
    }
}
