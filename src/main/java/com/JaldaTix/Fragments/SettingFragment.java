/*
 * Shows and edits the reader settings: translation and transliteration toggles, translation audio,
 * Arabic reversal, font size and color for three kinds of text, the chosen reciter, and removal of
 * a reciter's downloaded audio. onCreate reads the settings once from DataManager into the shared
 * AppSetting object. Checkbox listeners and dialog callbacks change only that object and the
 * matching labels, and onPause writes it back through StoreSetting. The chosen reciter is the one
 * exception: it is stored at once, and then the surah list activity is brought forward. Audio
 * removal runs from a reciter dialog to a confirmation dialog, and then to deleteDirectory under
 * the app's external files folder.
 */
package com.JaldaTix.Fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.AppDialogs.ColorDialog;
import com.JaldaTix.AppDialogs.FontSizeDialog;
import com.JaldaTix.AppDialogs.QariSelectionDialog;
import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.AppObjects.AppSetting;
import com.JaldaTix.AppObjects.FontColor;
import com.JaldaTix.AppObjects.FontSize;
import com.JaldaTix.AppObjects.QariInfo;
import com.JaldaTix.DataBases.SqliteHelper;
import com.JaldaTix.Quran_English_Translation.QuranSurahListActivity;
import com.JaldaTix.Quran_English_Translation.R;
import com.JaldaTix.zipDownloadingUtils.ZipDownloader;

import java.io.File;
import java.util.ArrayList;

/**
 * One listener serves every button view, and onClick tells the buttons apart by object identity.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {
	private CheckBox translation_check, transliteration_check, trans_audio_checkbox,
			Arabic_reverse_checkbox;
	private TextView selected_qariText, trans_fontsizeText, trans_fontcolorText,
			transliteration_fontsizeText, transliteration_fontcolorText, arabic_fontSizeText,
			arabic_fontColorText, translation_status_text, transliteration_status_text,
			audio_status_text, Arabic_status_text;
	private View select_qari_btn, trans_fontSize_btn, trans_fontcolor_btn,
			transliteration_fontSize_btn, transliteration_fontColor_btn, arabic_fontSize_btn,
			arabic_fontColor_btn, remove_audio;
	// classes
	private DataManager dataManager;

	private ZipDownloader zipDownloader;

	/**
	 * This is the working copy of the settings that every listener and dialog callback edits in
	 * memory. It is written to storage only in onPause.
	 */
	private AppSetting appsetting;

	private SqliteHelper db;
	private ArrayList<QariInfo> qarilist;
	/**
	 * Holds the reciter name with its spaces removed, as set by the removal dialog. It is the
	 * folder name that deleteDirectory matches.
	 */
	String qari_name_todelete;
	/**
	 * Root of the audio folder. It is rebuilt on each confirmed delete.
	 */
	private String Base_path;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dataManager = new DataManager(getActivity());
		// Settings must be loaded here, before onCreateView, because setTextToViews reads
		// appsetting to fill the widgets.
		appsetting = dataManager.getAppSetting();

		zipDownloader = new ZipDownloader(getActivity());
		db = new SqliteHelper(getActivity());
		qarilist = db.getQariInfo();
		ManageInappbilling();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_setting, container, false);
		AccessViews(view);
		setListenertobuttons();
		// The initial checked states are set before the change listeners are attached below.
		// Filling the form therefore does not fire those listeners or rewrite appsetting.
		setTextToViews();
		manageAudioCheckbox();
		manageArabicRevCheckbox();
		manageTranslationCheckbox();
		manageTransliterationCheckbox();
		return view;
	}

	private void AccessViews(View view) {
		translation_check = view.findViewById(R.id.translation_check);

		transliteration_check = view
				.findViewById(R.id.translitration_check);

		select_qari_btn = view.findViewById(R.id.select_qari_btn);
		selected_qariText = view.findViewById(R.id.selected_qariNametext);
		trans_audio_checkbox = view.findViewById(R.id.trans_checkbox);
		Arabic_reverse_checkbox = view.findViewById(R.id.arabic_fontrev_check);
		trans_fontSize_btn = view.findViewById(R.id.trans_font_size_button);
		trans_fontcolor_btn = view.findViewById(R.id.trans_font_color_btn);
		transliteration_fontSize_btn = view
				.findViewById(R.id.transliteration_font_size_btn);
		transliteration_fontColor_btn = view.findViewById(R.id.transliteration_font_color_btn);
		arabic_fontSize_btn = view.findViewById(R.id.arabic_font_size_btn);
		arabic_fontColor_btn = view.findViewById(R.id.arabic_font_color_btn);
		remove_audio = view.findViewById(R.id.remove_audio);

		trans_fontsizeText = view.findViewById(R.id.trans_fontsizeText);
		trans_fontcolorText = view.findViewById(R.id.trans_fontcolorText);
		transliteration_fontsizeText = view
				.findViewById(R.id.transliteration_fontsizeText);
		transliteration_fontcolorText = view
				.findViewById(R.id.transliteration_fontColorText);
		arabic_fontSizeText = view.findViewById(R.id.arabic_fontsizeText);
		arabic_fontColorText = view.findViewById(R.id.arabic_fontcolorText);

		// status
		translation_status_text = view.findViewById(R.id.translation_status_text);
		transliteration_status_text = view.findViewById(R.id.transliteration_status_text);
		audio_status_text = view.findViewById(R.id.audio_status_text);
		Arabic_status_text = view.findViewById(R.id.arabic_fontReverseText);

	}

	private void setListenertobuttons() {
		select_qari_btn.setOnClickListener(this);
		trans_fontSize_btn.setOnClickListener(this);
		trans_fontcolor_btn.setOnClickListener(this);
		transliteration_fontSize_btn.setOnClickListener(this);
		transliteration_fontColor_btn.setOnClickListener(this);
		arabic_fontSize_btn.setOnClickListener(this);
		arabic_fontColor_btn.setOnClickListener(this);
		remove_audio.setOnClickListener(this);

	}

	/**
	 * Copies every setting into the widgets. The status labels use the same ON/OFF wording as the
	 * checkbox listeners, so the two must be changed together.
	 */
	private void setTextToViews() {
		translation_check.setChecked(appsetting.isTranslationcheck());
		transliteration_check.setChecked(appsetting.isTransliterationcheck());

		// The reciter is read from DataManager rather than from appsetting, because the reciter
		// branch in onClick stores it there on its own.
		QariInfo qariInfo = dataManager.getQariInfo();
		selected_qariText.setText(qariInfo.getQariName());
		trans_audio_checkbox.setChecked(appsetting.isTransAudio());
		Arabic_reverse_checkbox.setChecked(appsetting.isArabicReverse());

		// Sizes are ints shown as plain numbers; for example, 18 is shown as the text "18".
		trans_fontsizeText.setText(Integer.toString(appsetting.getTranslationFont()));
		// Colors are shown by their stored name. The color code is saved separately by the color
		// dialogs.
		trans_fontcolorText.setText(appsetting.getTranslationFontColorName());
		transliteration_fontsizeText.setText(Integer.toString(appsetting.getTransliterationFont()));
		transliteration_fontcolorText.setText(appsetting.getTransliterationFontColorName());
		arabic_fontSizeText.setText(Integer.toString(appsetting.getArabicFont()));
		arabic_fontColorText.setText(appsetting.getArabicFontColorName());

		// trans check boxes

		if (!appsetting.isTranslationcheck()) {
			translation_status_text.setText("Translation OFF");
		} else {
			translation_status_text.setText("Translation ON");
		}

		if (!appsetting.isTransliterationcheck()) {
			transliteration_status_text.setText("Transliteration OFF");
		} else {
			transliteration_status_text.setText("Transliteration ON");
		}

		// trans check audio check boxes
		if (appsetting.isTransAudio()) {
			audio_status_text.setText("Translation Audio ON");

		} else {
			audio_status_text.setText("Translation Audio OFF");
		}

		// Having Problem ON and OFF

		if (appsetting.isArabicReverse()) {
			Arabic_status_text.setText("Having Problem with Arabic text,Please OFF this option");
		} else {
			Arabic_status_text.setText("Having Problem with Arabic text,Please ON  this option");
		}

	}

	/**
	 * Each manage*Checkbox method ties one box to its status label and its AppSetting flag. None
	 * of them writes to storage; that waits for onPause.
	 */
	private void manageAudioCheckbox() {
		trans_audio_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					audio_status_text.setText("Translation Audio ON");
				} else {
					audio_status_text.setText("Translation Audio OFF");
				}
				appsetting.setTransAudio(isChecked);
			}
		});

	}

	private void manageTranslationCheckbox() {
		translation_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {

				if (isChecked) {
					translation_status_text.setText("Translation ON");
				} else {
					translation_status_text.setText("Translation OFF");
				}
				appsetting.setTranslationcheck(isChecked);

			}
		});

	}

	private void manageTransliterationCheckbox() {
		transliteration_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					transliteration_status_text.setText("Transliteration ON");
				} else {
					transliteration_status_text.setText("Transliteration OFF");
				}
				appsetting.setTransliterationcheck(isChecked);
			}
		});

	}

	private void manageArabicRevCheckbox() {
		Arabic_reverse_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					Arabic_status_text.setText("Having Problem with Arabic text,Please OFF this option");
				} else {
					Arabic_status_text.setText("Having Problem with Arabic text,Please ON  this option");
				}
				appsetting.setArabicReverse(isChecked);
			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Saving here covers leaving the screen by any route, since no listener stores the
		// settings itself.
		StoreSetting();

	}

	public void StoreSetting() {
		dataManager.storeAppSetting(appsetting);

	}

	@Override
	public void onClick(View view) {
		// For audio removal, the dialog is opened in "show" mode. The picked name is passed twice:
		// with spaces removed for the folder match, and as given for the dialog title. For
		// example, "Qari A" matches a folder named "QariA", and the title reads "Delete Audio of
		// Qari A".
		if (view == remove_audio) {
			final String qari = "show";
			final QariSelectionDialog dialog = new QariSelectionDialog(getActivity(), qari);
			dialog.setOnqarilistclicklistener(new QariSelectionDialog.OnqariListclickListener() {
				@Override
				public void onqarilistclick(QariInfo qariInfo) {
					qari_name_todelete = qariInfo.getQariName();
					String qari_name = qari_name_todelete;
					qari_name_todelete = qari_name_todelete.replaceAll(" ", "");
					deleteQariAudio(qari_name_todelete, qari_name);
				}

			});
			dialog.show();
		} else if (view == select_qari_btn) {
			// The chosen reciter is saved at once through DataManager, unlike the other settings,
			// which wait for onPause.
			String qari = "notshow";
			final QariSelectionDialog qariselectiondialog = new QariSelectionDialog(getActivity(), qari);
			qariselectiondialog.setOnqarilistclicklistener(new QariSelectionDialog.OnqariListclickListener() {

				@Override
				public void onqarilistclick(QariInfo qariInfo) {

					qariselectiondialog.cancel();
					qariselectiondialog.dismiss();
					dataManager.storeQariInfo(qariInfo);
					selected_qariText.setText(qariInfo.getQariName());
					Intent intent = new Intent(getActivity(), QuranSurahListActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP reuses the surah list activity if it is already in
					// the task and finishes the activities above it, so the user returns to that
					// existing instance.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					getActivity().startActivity(intent);
				}
			});
			qariselectiondialog.show();
		}

		else if (view == trans_fontSize_btn) {
			final FontSizeDialog dialog = new FontSizeDialog(getActivity());
			dialog.setOnFontSizelistClickListener(new FontSizeDialog.OnFontSizeListClickListener() {

				@Override
				public void onFontSizeListclick(FontSize fontsize) {
					trans_fontsizeText.setText(Integer.toString(fontsize.getFontsize()));
					appsetting.setTranslationFont(fontsize.getFontsize());
				}
			});

			dialog.show();

		} else if (view == trans_fontcolor_btn) {
			// Both the color code and the color name are kept. The name is what setTextToViews
			// shows the next time the view is created.
			final ColorDialog dialog = new ColorDialog(getActivity());
			dialog.setOnColorListClickListener(new ColorDialog.OnColorDialogListClickListener() {

				@Override
				public void onColorListClick(FontColor fontColor) {
					trans_fontcolorText.setText(fontColor.getColorName());
					appsetting.setTranslationFontColor(fontColor.getColorCode());
					appsetting.setTranslationFontColorName(fontColor.getColorName());
				}
			});
			dialog.show();
		} else if (view == transliteration_fontSize_btn) {
			final FontSizeDialog dialog = new FontSizeDialog(getActivity());
			dialog.setOnFontSizelistClickListener(new FontSizeDialog.OnFontSizeListClickListener() {

				@Override
				public void onFontSizeListclick(FontSize fontsize) {
					transliteration_fontsizeText.setText(Integer.toString(fontsize.getFontsize()));
					appsetting.setTransliterationFont(fontsize.getFontsize());
				}
			});

			dialog.show();

		} else if (view == transliteration_fontColor_btn) {
			final ColorDialog dialog = new ColorDialog(getActivity());
			dialog.setOnColorListClickListener(new ColorDialog.OnColorDialogListClickListener() {

				@Override
				public void onColorListClick(FontColor fontColor) {
					transliteration_fontcolorText.setText(fontColor.getColorName());
					appsetting.setTransliterationFontColor(fontColor.getColorCode());
					appsetting.setTransliterationFontColorName(fontColor.getColorName());
				}
			});

			dialog.show();
		} else if (view == arabic_fontSize_btn) {
			final FontSizeDialog dialog = new FontSizeDialog(getActivity());
			dialog.setOnFontSizelistClickListener(new FontSizeDialog.OnFontSizeListClickListener() {

				@Override
				public void onFontSizeListclick(FontSize fontsize) {
					arabic_fontSizeText.setText(Integer.toString(fontsize.getFontsize()));
					appsetting.setArabicFont(fontsize.getFontsize());
				}
			});

			dialog.show();
		} else if (view == arabic_fontColor_btn) {
			final ColorDialog dialog = new ColorDialog(getActivity());
			dialog.setOnColorListClickListener(new ColorDialog.OnColorDialogListClickListener() {

				@Override
				public void onColorListClick(FontColor fontColor) {
					arabic_fontColorText.setText(fontColor.getColorName());
					appsetting.setArabicFontColor(fontColor.getColorCode());
					appsetting.setArabicFontColorName(fontColor.getColorName());
				}
			});

			dialog.show();
		}

	}

	/**
	 * Removes the files directly inside path. For each subfolder of path, it recurses into the
	 * children whose name equals qari_name_todelete. Other subfolders are left in place. Returns
	 * false only when path does not exist. It returns true even if the final path.delete() leaves
	 * path in place, since a directory is removed only when it is empty. Example: base/audio/QariA
	 * is deleted for "QariA", while base/audio/QariB stays.
	 */
	public boolean deleteDirectory(File path, String qari_name_todelete) {
		if (path.exists()) {
			File[] files = path.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					File[] files_1 = files[i].listFiles();
					for (int j = 0; j < files_1.length; j++) {
						// The match uses String.equals, so it is exact and case sensitive.
						if (files_1[j].getName().equals(qari_name_todelete)) {
							qari_name_todelete.replaceAll(" ", "");
							deleteDirectory(files_1[j], qari_name_todelete);
						}
					}

				} else {
					files[i].delete();

				}
			}
		} else {
			return false;
		}
		path.delete();
		return true;
	}

	/**
	 * Deletes path and everything below it, depth first. Children are removed before the folder
	 * itself because File.delete removes only empty directories. It returns false only when path
	 * does not exist. For example, for a/b/c.mp3, c.mp3 is deleted first, then b, then a.
	 */
	public boolean deleteUrduAudioDirectory(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteUrduAudioDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
		} else {
			return false;
		}
		path.delete();
		return true;
	}

	/**
	 * Returns true only when the external storage state is exactly MEDIA_MOUNTED, so storage
	 * mounted read-only counts as unavailable.
	 */
	private boolean isSdAvailable() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	@SuppressLint("InlinedApi")
	private void deleteQariAudio(final String qari_name, String qariDisplayName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
				android.R.style.Theme_Holo_Light_Dialog));
		builder.setTitle("Delete Audio of " + qariDisplayName);
		builder.setIcon(R.drawable.appicon);
		// Because of setCancelable(false), pressing back or touching outside the dialog does not
		// close it; the user must press a button. The positive slot holds Cancel and the negative
		// slot holds Delete.
		builder.setMessage("Do you want to delete this audio?").setCancelable(false)
				.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						dialog.dismiss();
					}
				})

				.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						dialog.cancel();

						if (isSdAvailable()) {
							// The path is built as the app-specific external files folder followed
							// by "/.AlQuranIS/".
							Base_path = getActivity().getExternalFilesDir(null) + "/"
									+ ".AlQuranIS" + "/";
						} else {
							Base_path = getActivity().getExternalFilesDir(null) + "/"
									+ ".AlQuranIS" + "/";
						}

						// Spaces are removed from the whole path, in the same way they were
						// removed from the reciter name.
						Base_path = Base_path.replaceAll(" ", "");
						File dir = new File(Base_path);
						// The toast appears whenever the base folder exists, even if no reciter
						// folder matched.
						if (deleteDirectory(dir, qari_name)) {
							Toast.makeText(getActivity(), "Succesfully remove audio files ",
									Toast.LENGTH_LONG).show();
						}

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	private void ManageInappbilling() {

	}

}
