/*
 * Loads all qaris from SqliteHelper once, lists their names under a title chosen by the mode, and
 * on a tap dismisses the dialog before passing the tapped QariInfo to the listener. The mode
 * changes only the title: the list and the tap behave the same in both modes, and the listener
 * decides what is done with the qari. Row positions follow the order of qarilist.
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

import com.JaldaTix.AppObjects.QariInfo;
import com.JaldaTix.DataBases.SqliteHelper;
import com.JaldaTix.Quran_English_Translation.R;

import java.util.ArrayList;

/**
 * Lists the qaris stored in the database. Mode "show" picks a qari whose audio is to be removed,
 * "notshow" picks the qari to listen to. A tap closes the dialog and hands the qari to the
 * listener.
 */
public class QariSelectionDialog extends Dialog implements AdapterView.OnItemClickListener {
    /**
     * Filled once in the constructor, in the same order as the rows, so a row position picks its
     * qari.
     */
    private ArrayList<QariInfo> qarilist;
    private OnqariListclickListener qarilistclicklistener;

    public QariSelectionDialog(Context context, String mode) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list);
        qarilist = new SqliteHelper(context).getQariInfo();

        TextView title = findViewById(R.id.dialog_title);
        // The check ignores case, so "SHOW" also gives "Remove Audio". Null or any other text
        // gives "Select Qari".
        if (mode != null && mode.equalsIgnoreCase("show")) {
            title.setText("Remove Audio");
        } else {
            title.setText("Select Qari");
        }
        ArrayList<String> names = new ArrayList<String>();
        for (QariInfo qari : qarilist) {
            names.add(qari.getQariName());
        }
        ListView listView = findViewById(R.id.dialog_listview);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.row_dialog_item, R.id.row_text, names));
        listView.setOnItemClickListener(this);
    }

    public void setOnqarilistclicklistener(OnqariListclickListener listener) {
        this.qarilistclicklistener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike ColorDialog, the dialog closes before the listener runs.
        dismiss();
        if (qarilistclicklistener != null) {
            qarilistclicklistener.onqarilistclick(qarilist.get(position));
        }
    }

    public interface OnqariListclickListener {
        public void onqarilistclick(QariInfo qariInfo);
    }
}
