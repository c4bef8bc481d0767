/*
 * Hosts the settings fragment declared in the screen_setting layout, shows a banner ad unless ads
 * have been removed, and saves the settings when the user presses back.
 */
package com.JaldaTix.Quran_English_Translation;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.Fragments.SettingFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingActivity extends FragmentActivity {
   private SettingFragment settingfrag;
   private DataManager dataManager;
   private AdView adview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.screen_setting);
	dataManager = new DataManager(this);
	settingfrag = (SettingFragment)getSupportFragmentManager().findFragmentById(R.id.setting_frag);
	adview =findViewById(R.id.adview);
	showAds();
	}
	
	private void showAds() {
		// An ad is requested only when DataManager reports that ads are not removed; otherwise the
		// AdView stays empty.
		if(!dataManager.isAdsRemoved()){
			AdRequest adrequest = new AdRequest.Builder().build();
			adview.loadAd(adrequest);
		}
		
		
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed only begins finishing the activity, so the fragment reference is
		// still usable for StoreSetting afterwards.
		super.onBackPressed();
		if(settingfrag!=null){
			settingfrag.StoreSetting();
		}
		
		
	}
	
}
