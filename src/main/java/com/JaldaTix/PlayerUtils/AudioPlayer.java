/*
 * Plays a list of encrypted audio clips and can follow each clip with its translation clip when
 * the translation-audio setting is on. PlayAudio builds a path under the app's external files
 * directory and decrypts that file through audio_base_path and decrypt into one fixed output file.
 * It then plays the decrypted file on a new MediaPlayer. When a clip ends, onCompletion reads
 * PLAYSTATE, picks the next clip and calls PlayAudio again, so playback chains itself until the
 * list runs out. Each successful start saves the current surah and verse numbers to shared
 * preferences.
 */
package com.JaldaTix.PlayerUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;

import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.AppObjects.AppSetting;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AudioPlayer implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	/**
	 * Values of PLAYSTATE, which tells onCompletion what to do when the current clip ends.
	 * TRANS_STATE means play the translation at the same position next; ARABIC_STATE means move to
	 * the next position and play its main clip.
	 */
	public static final int ARABIC_STATE = 0;
	public static final int TRANS_STATE = 1;
	private MediaPlayer mediaplayer;
	private DataManager dataManager;
	public AppSetting setting;
	private String[] audioPathlist;
	private String[] translist;
	private OnAudiolistComplete audiolistcomplete;
	/**
	 * Index into both audioPathlist and translist. PlayAudio sets it on every call, and
	 * onCompletion advances it.
	 */
	public int currentAudioPos;
	/**
	 * Base directory with a trailing slash; list entries are appended to it directly.
	 */
	private String SDCARD_PATH;
	private int PLAYSTATE;
	/**
	 * The same directory as a path without the trailing slash; decrypted output is written to its
	 * "xyz" subfolder.
	 */
	private String storage_file;
	SharedPreferences sharedpreferences;
	public static final String mypreference = "mypref";
	/**
	 * Read once in the constructor from DataManager, so a later change of surah is not seen by
	 * this instance.
	 */
	private int surah_no;

	private OnAudioCompleteListener onAudioCompleteListener;

	public void setOnAudiolistCompleteListener(OnAudiolistComplete audiolist) {
		this.audiolistcomplete = audiolist;
	}

	public void setonAudioCompletelistener(OnAudioCompleteListener lis) {
		this.onAudioCompleteListener = lis;
	}

	/**
	 * list and list2 are indexed by the same position: entry i of list2 is the translation clip
	 * for entry i of list.
	 */
	public AudioPlayer(Context context, String[] list, String[] list2) {

		dataManager = new DataManager(context);
		surah_no = dataManager.getSurah().getSurahID();
		audioPathlist = list;
		translist = list2;
		sharedpreferences = context.getSharedPreferences(mypreference,
				Context.MODE_PRIVATE);
		if (isSdAvailable()) {
			SDCARD_PATH = context.getExternalFilesDir(null) + "/.AlQuranIS/";

		} else {
			SDCARD_PATH = context.getExternalFilesDir(null) + "/.AlQuranIS/";
		}
		PLAYSTATE = TRANS_STATE;
		storage_file = "" + new File(context.getExternalFilesDir(null), "/.AlQuranIS/");
	}

	/**
	 * The requested state only takes effect when translation audio is enabled; otherwise the
	 * player is forced to ARABIC_STATE.
	 */
	public void setPlayingState(int state) {
		setting = dataManager.getAppSetting();
		if (setting.isTransAudio()) {
			PLAYSTATE = state;
		} else {
			PLAYSTATE = ARABIC_STATE;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// With translation on, the order is main clip i, then translation i, then main clip i+1.
		// Because the constructor starts in TRANS_STATE, the first main clip is followed by its
		// translation.
		switch (PLAYSTATE) {
		case ARABIC_STATE:
			setting = dataManager.getAppSetting();
			if (setting.isTransAudio()) {
				PLAYSTATE = TRANS_STATE;
			}
			// Example with 7 clips: after positions 0 to 5 the position advances. After position 6
			// only the list-complete callback fires and no new clip starts.
			if (currentAudioPos < audioPathlist.length - 1) {
				currentAudioPos++;
				PlayAudio(currentAudioPos, false);
			} else {
				
				if (audiolistcomplete != null) {
					audiolistcomplete.onListcomplete();
				}
			}
			break;
		case TRANS_STATE:
			PLAYSTATE = ARABIC_STATE;
			PlayAudio(currentAudioPos, true);
			break;
		default:
			break;
		}
		// Fires after every completion, including the final one, where currentAudioPos is left
		// unchanged.
		if (onAudioCompleteListener != null) {
			onAudioCompleteListener.onAudioComplete(currentAudioPos,
					audioPathlist.length);
		}

	}

	public String PlayAudio(int pos, boolean isTranslation) {
		SharedPreferences.Editor editor;
		// Stores the position first, so the translation and main branches both read the same
		// index.
		pos = this.currentAudioPos = pos;
		String path = "";
		if (!isTranslation) {
			path = SDCARD_PATH + audioPathlist[pos];
		} else {
			path = SDCARD_PATH + translist[pos];
		}
		
		// Strips every space from the whole path, including the base directory part.
		path = path.replaceAll(" ", "");
		// The previous player is stopped, reset and released before a new one is made, so only one
		// instance holds the audio output.
		if (mediaplayer != null) {
			mediaplayer.stop();
			mediaplayer.reset();
			mediaplayer.release();
			mediaplayer = null;
		}
		 mediaplayer = new MediaPlayer();

		FileInputStream is;
		// Each call decrypts into the same xyz.mp3 file, overwriting the previous clip's decrypted
		// copy.
		File decryptedFile = audio_base_path(path);
		if (decryptedFile == null) {
			// Decryption failed (the file is missing or unreadable): there is nothing to play.
			return "Error";
		}
		try {

			is = new FileInputStream(decryptedFile);
			FileDescriptor fd = is.getFD();

			mediaplayer.setDataSource(fd);
			// prepare() is synchronous, and the listeners are attached before start so that this
			// clip's completion drives the chain.
			mediaplayer.prepare();
			mediaplayer.setOnCompletionListener(this);
			mediaplayer.setOnErrorListener(this);
			mediaplayer.start();
			is.close();
			editor = sharedpreferences.edit();
			// The surah is stored zero-based. For surahs 1 and 9 the verse is stored as the raw
			// position; otherwise it is position + 1. Example: surah 2 at position 0 stores
			// surahno 1 and ayathno 1, while surah 1 at position 3 stores ayathno 3.
			editor.putInt("surahno", surah_no - 1);
			if (surah_no == 1 || surah_no == 9) {
				editor.putInt("ayathno", this.currentAudioPos);
			} else {
				editor.putInt("ayathno", this.currentAudioPos + 1);
			}
			editor.apply();
		} catch (IOException e) {

		}
		// An IOException while opening or preparing is ignored and "Done" is still returned; only
		// a null decryption result yields "Error".
		return "Done";

	}

	/**
	 * Returns null when decryption throws; PlayAudio then plays nothing.
	 */
	public File audio_base_path(String path) {
		File the_file = null;
		// The output directory is storage_file + "/xyz", and the file name is always xyz.mp3.
		String the_name = storage_file + "/xyz";
		try {
			the_file = decrypt(path, the_name, "xyz.mp3");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		System.out.println("palyablefile==>" + the_file);
		return the_file;
	}

	/**
	 * Decrypts with the provider's default "AES" transformation through a CipherInputStream and
	 * copies the plaintext into the_name/filename. It returns that File. Any I/O or cipher setup
	 * failure propagates to audio_base_path.
	 */
	public File decrypt(String encryptedFilePath, String the_name,
			String filename) throws IOException, NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException {

		File encryptedFile = new File(encryptedFilePath);
		System.out.println("the_name_==>" + encryptedFilePath);
		FileInputStream fisFile = new FileInputStream(encryptedFile);
		SecretKey aesKey = new SecretKeySpec(
				("PLACEHOLDER_KEY!").getBytes(),
				"AES");

		Cipher cipher = Cipher.getInstance("AES");

		cipher.init(Cipher.DECRYPT_MODE, aesKey);

		CipherInputStream cis = new CipherInputStream(fisFile, cipher);

		// The buffer holds 8 bytes, so each read returns at most 8 decrypted bytes.
		final byte[] b = new byte[8];
		// the first decrypted block is read and not written out
		cis.read(b);
		final File dir_file = new File(the_name);
		// mkdir creates only the last directory level, so the parent directory must already exist.
		if (!dir_file.isDirectory())
			dir_file.mkdir();
		File file = new File(the_name + "/" + filename);
		System.out.println("the_name==>" + the_name + "/" + filename);
		FileOutputStream fos = new FileOutputStream(file);
		int i = cis.read(b);
		while (i != -1) {
			fos.write(b, 0, i);
			i = cis.read(b);
		}
		fos.flush();
		fos.close();
		cis.close();
		return file;
	}

	/**
	 * Acts only while playing; a paused player is left as it is.
	 */
	public void StopPlayer() {
		if (mediaplayer != null && mediaplayer.isPlaying()) {
			mediaplayer.stop();
			mediaplayer.reset();
			mediaplayer.release();
			mediaplayer = null;
		}
	}

	public void pauseAudio() {
		if (mediaplayer != null && mediaplayer.isPlaying()) {
			mediaplayer.pause();
		}
	}

	/**
	 * Calls start() directly, so it resumes a paused clip from where it stopped.
	 */
	public void playPauseAudio() {
		if (mediaplayer != null) {
			mediaplayer.start();
		}
	}

	public int getPlayerDuration() {
		int duration = 0;
		if (mediaplayer != null) {
			duration = mediaplayer.getDuration();
		}
		return duration;
	}

	public int getPlayerCurrentPosition() {
		int position = 0;
		if (mediaplayer != null) {
			position = mediaplayer.getCurrentPosition();
		}
		return position;
	}

	public boolean isPlayingAudio() {
		boolean playing = false;
		if (mediaplayer != null) {
			playing = mediaplayer.isPlaying();
		}
		return playing;
	}

	public void playerSeekto(int pos) {
		if (mediaplayer != null) {
			mediaplayer.seekTo(pos);
		}
	}

	public void ReleasePlayer() {
		if (mediaplayer != null) {
			mediaplayer.release();
		}
	}

	public interface OnAudiolistComplete {
		public void onListcomplete();
	}

	public interface OnAudioCompleteListener {
		public void onAudioComplete(int currentPos, int total);
	}

	/**
	 * True only for MEDIA_MOUNTED; a read-only mount counts as unavailable.
	 */
	private boolean isSdAvailable() {
		boolean state = false;
		String sdState = Environment.getExternalStorageState();
		if (sdState.equals(Environment.MEDIA_MOUNTED)) {
			state = true;
		}
		return state;
	}

	/**
	 * Returning true marks the error as handled, so MediaPlayer does not call onCompletion and the
	 * playback chain stops at a failed clip.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (extra == MediaPlayer.MEDIA_ERROR_IO) {
			Log.d(this.getClass().getSimpleName(), "i/o error");
		}
		return true;

	}

}
