/*
 * Backs a drop-down menu whose buttons each do a local action and then report the click to the
 * host activity through OnDropdownButtonclicklistener. The local actions are opening store pages,
 * opening a web page, or running the update flow in UpdateClass. onCreate reads the promoted-app
 * rows and keeps the first row's more-apps link. The update controls are shown only when update
 * rows exist in the database or DataManager holds a non-empty update number. onAttach casts the
 * activity, so the host must implement the interface.
 */
package com.JaldaTix.Fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.AppObjects.PromotedApps;
import com.JaldaTix.DataBases.SqliteHelper;
import com.JaldaTix.Quran_English_Translation.R;
import com.JaldaTix.Quran_English_Translation.UpdateClass;

import java.util.ArrayList;

public class DropDownFragment extends Fragment implements View.OnClickListener {
    private View setting_btn,rateus_btn,moreapp_btn,fblike_btn,update_btn,simple_update;
    private TextView update_usTextview;
    private static String SKU="remove_ads";
    String link_more_apps;
    private OnDropdownButtonclicklistener buttonclicklistener;
    private DataManager dataManager;
    private SqliteHelper db;
    private ArrayList<PromotedApps>promoted_apps_list;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager=new DataManager(getActivity());
        db=new SqliteHelper(getActivity());
        promoted_apps_list=db.getPromotedAppsData();
        // With a null or empty list, link_more_apps stays null.
        if(promoted_apps_list!=null&&promoted_apps_list.size()>0){
            link_more_apps=promoted_apps_list.get(0).getMore_apps_link();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.drop_down_menu, container, false);
        AccessViews(v);
        return v;
    }

    private void AccessViews(View v){
        setting_btn=v.findViewById(R.id.dropdown_Settings_btn);
        rateus_btn=v.findViewById(R.id.dropdown_Rate_us_btn);
        moreapp_btn=v.findViewById(R.id.dropdown_moreapp_btn);
        fblike_btn=v.findViewById(R.id.dropdown_Like_us_btn);
        update_btn=v.findViewById(R.id.update_btn);
        simple_update=v.findViewById(R.id.simple_update);
        update_usTextview=v.findViewById(R.id.update_usTextview);
        // Either source of update info is enough to show the update controls; otherwise they keep
        // the visibility set in the layout.
        if(db.getupdateInfo().size()>0||!dataManager.getUpdateNumber().equalsIgnoreCase("")){
            simple_update.setVisibility(View.VISIBLE);
            update_btn.setVisibility(View.VISIBLE);
        }
        setting_btn.setOnClickListener(this);
        rateus_btn.setOnClickListener(this);
        moreapp_btn.setOnClickListener(this);
        fblike_btn.setOnClickListener(this);
        // The update button gets its listener even when it stays hidden; onClick checks again for
        // an update.
        update_btn.setOnClickListener(this);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that doesn't implement the interface makes this cast throw ClassCastException.
        buttonclicklistener=(OnDropdownButtonclicklistener)activity;
    }
    @Override
    public void onClick(View v) {
        // Dispatches on view identity, so only the buttons stored in AccessViews are handled.
        if(v==setting_btn){
            buttonclicklistener.onSettingClick();
        }
        else if(v==rateus_btn){
            // Opens the store page through the market: scheme.
            Intent rateintent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName()));
            try {
                startActivity(rateintent);
            } catch (ActivityNotFoundException e) {
                // no app store on the device: nothing to open
            }
            // The host is notified whether or not a store app opened.
            buttonclicklistener.onratesClick();
        }
        else if(v==moreapp_btn){
            // Opens a store search for apps from the named publisher.
            Intent moreapp=new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:ExamplePublisher"));
            try {
                startActivity(moreapp);
            } catch (ActivityNotFoundException e) {
                // no app store on the device: nothing to open
            }
            buttonclicklistener.onmoreappClick();
        }
        else if(v==fblike_btn){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"
                    + "examplepage"));
            // Any app that handles https URLs can take this intent.
            startActivity(intent);
            buttonclicklistener.onfblikeClick();
        }
        else if(v==update_btn){
            UpdateClass uc=new UpdateClass(getActivity());
            // This is the visibility test from AccessViews turned around: with both sources empty
            // there is nothing to load.
            if(dataManager.getUpdateNumber().equalsIgnoreCase("")&&db.getupdateInfo().size()==0){
                Toast.makeText(getActivity(), "No update available", Toast.LENGTH_SHORT).show();
            }
            else{
                // A stored update number takes priority; it loads from base_update instead of
                // calling doRecursion.
                if(!dataManager.getUpdateNumber().equalsIgnoreCase("")){
                    uc.LoadUpdateData(uc.base_update);
                }
                else{
                    uc.doRecursion();
                }
            }
            // Called after every update branch, including the "No update available" toast.
            buttonclicklistener.onupdateClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * The host activity implements this to react after each menu action.
     */
    public interface OnDropdownButtonclicklistener{
        public void onSettingClick();
        public void onratesClick();
        public void onmoreappClick();
        public void onfblikeClick();
        public void onupdateClick();
    }
}
