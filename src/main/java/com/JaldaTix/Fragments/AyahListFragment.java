/*
 * Shows the ayahs of the surah held by DataManager as a list and plays their audio one after
 * another, with a play/pause button, a seek bar and a dialog for jumping to an ayah. onCreate
 * loads the surah, the qari and the ayah rows, then builds two path arrays that line up index for
 * index with those rows and hands them to AudioPlayer; onStart builds the adapter and wires the
 * controls. PLAYER_STATUS (stop, play or pause) decides what the play button does, and
 * playPosition holds the row to start from. A row tap, the play button in its stop state and the
 * goto dialog all check that both audio sets are present before calling playAudio. playAudio
 * highlights the row and starts progressTask, which updates the seek bar every 100 ms until
 * something removes it from mHandler.
 */
package com.JaldaTix.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.AppManager.MTextFont;
import com.JaldaTix.AppObjects.Ayath;
import com.JaldaTix.AppObjects.QariInfo;
import com.JaldaTix.AppObjects.Surah;
import com.JaldaTix.ConnectionUtils.UrlSetting;
import com.JaldaTix.DataBases.SqliteHelper;
import com.JaldaTix.ListAdapters.AyahListAdapter;
import com.JaldaTix.PlayerUtils.AudioPlayer;
import com.JaldaTix.PlayerUtils.Utilities;
import com.JaldaTix.Quran_English_Translation.AyathListActivity;
import com.JaldaTix.Quran_English_Translation.R;
import com.JaldaTix.zipDownloadingUtils.ZipDownloader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Row clicks, long clicks and top-bar clicks all come to this fragment; the four top-bar callbacks
 * are left empty.
 */
public class AyahListFragment extends Fragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,TopBarFragment.OnTopBarButtonClickListener{
    public static final String mypreference = "mypref";
    private  Typeface tf;
    private  ArrayList<Ayath>ayahlist;
    private  ListView ayalistView;
    private  ImageView ayalist_title;
    private DataManager dataManager;
    private String ayah_title,surahName;
    private int surah_no;
    TypedArray char_arr;
    Context mcontex;
    private SqliteHelper db;
    private AyahListAdapter listadapter;
    private OnAyathListItemClicklistener listclicklistener;
    private OnAyathListLongClicklistener longclicklistener;
    private View player_play_btn;
    private ImageView player_play_btn_icon;
    private AudioPlayer audioplayer;
    private static final int PAUSE_STATE=0;
    private static final int PLAYING_STATE=1;
    private static final int STOP_STATE=3;
    /**
     * Static, so the value is shared by every instance in the process and outlives a recreated
     * fragment even when no state was saved.
     */
    private static int playPosition;
    /**
     * Holds PAUSE_STATE, PLAYING_STATE or STOP_STATE; the values are 0, 1 and 3, and nothing uses
     * 2.
     */
    private int PLAYER_STATUS;
    /**
     * Both arrays have the same length as ayahlist, and index i of each belongs to row i.
     */
    private String[]audiolist,translist;
    private Handler mHandler;
    private Utilities playerutils;
    private SeekBar player_seekbar;
    private ZipDownloader audioDownloader;
    private String arabiczipurl;
    private AdView adview;
    private InterstitialAd interstitialAd;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    SharedPreferences sharedpreferences;
    private Surah surah;
    private QariInfo qariinfo;
    /**
     * Counts pauses made with the play button; only whether the count is odd matters.
     */
    int adcounter=0;
    EditText ayat_numberinput;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager=new DataManager(getActivity());
        audioDownloader=new ZipDownloader(getActivity());
        mHandler=new Handler();
        playerutils=new Utilities();
        sharedpreferences=getActivity().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        qariinfo=dataManager.getQariInfo();
        surah=dataManager.getSurah();
        ayah_title=surah.getSurahNameArabic();
        surahName=surah.getSurahNameEng();
        surah_no=surah.getSurahID();
        db=new SqliteHelper(getActivity());
        // This must run before getAudioList, getTranAudioList and getTypeFaces, because all three
        // walk ayahlist.
        ayahlist=db.getAyahInfo(surah_no);
        audiolist=getAudioList();
        translist=getTranAudioList();
        audioplayer=new AudioPlayer(getActivity(),audiolist,translist);
        // A recreated fragment takes back its player state and row; a fresh one starts stopped and
        // keeps whatever playPosition the static field already holds.
        if(savedInstanceState!=null){
            PLAYER_STATUS =savedInstanceState.getInt("playerstate");
            playPosition=savedInstanceState.getInt("playingpos");
        }
        else
        {
            PLAYER_STATUS=STOP_STATE;
        }
        tf = Typeface.createFromAsset(getActivity().getAssets(), "me_quran_volt_newmet.ttf");
        // The base URL is entry 3 from UrlSetting, followed by the qari link, "/" and the surah's
        // audio data link; it is passed only to the presence check in isAudioPresent.
        arabiczipurl= UrlSetting.getUrl(getActivity(), 3)+qariinfo.getQariLink()+"/"+surah.getAudiodatalink();
        // Indexed with surah_no - 1 in ManageAyahList and recycled in onDestroy, so it can't be
        // read after the fragment is destroyed.
        char_arr = getResources().obtainTypedArray(R.array.surah_arabic_images);

        //initializing an interstital ad
        interstitialAd=new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        // This runs after the saved-state restore, so an "ayah_no" argument wins over it. The
        // string is used directly as a row index: "5" starts at row 5.
        Bundle bundle1=getArguments();
        if(bundle1!=null){
            playPosition= Integer.parseInt(bundle1.getString("ayah_no"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.frag_ayahlist, container, false);
        AccessView(v);
        return v;
    }
    private void AccessView(View v) {
        ayalistView=v.findViewById(R.id.ayahlistview);
        ayalist_title=v.findViewById(R.id.ayahlist_title_text);
        adview=v.findViewById(R.id.adview);
        player_play_btn=v.findViewById(R.id.player_play_btn);
        ImageView gotoicon=v.findViewById(R.id.topbar_gotoicon);
        player_play_btn_icon=v.findViewById(R.id.player_play_btn_icon);
        player_seekbar=v.findViewById(R.id.player_seekbar);
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new banner request goes out every time the view is inflated.
        adview.loadAd(adRequest);
       gotoicon.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
            showDialog();
           }
       });
    }

    @Override
    public void onStart() {
        super.onStart();
        // ManageAyahList makes a new adapter on every onStart, so the playing row has to be set on
        // it again in the next lines.
        ManageAyahList();
        ManagePlayerControl();
        listadapter.setPlayingPos(playPosition);
        listadapter.notifyDataSetChanged();
        ayalistView.setSelection(playPosition);
        ayalistView.requestFocus();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("playingpos", playPosition);
        outState.putInt("playerstate",PLAYER_STATUS);
    }

    private void ManageAyahList(){
        // Surah 1 reads index 0. A missing entry gives resource id 0.
        int title_image = char_arr.getResourceId(surah_no - 1, 0);
        ayalist_title.setImageResource(title_image);
        ayalist_title.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
        // One typeface per ayah, in the same order as ayahlist, so the adapter can pair them by
        // position.
        ArrayList<Typeface>list=getTypeFaces(surah_no);
        listadapter=new AyahListAdapter(getActivity(),list,ayahlist);
        ayalistView.setAdapter(listadapter);
        ayalistView.setOnItemClickListener(this);
        ayalistView.setOnItemLongClickListener(this);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both interfaces; if it doesn't, the cast throws
        // ClassCastException here.
        listclicklistener=(OnAyathListItemClicklistener)activity;
        longclicklistener=(OnAyathListLongClicklistener)activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The activity is told about the tap before the audio check, so it sees the tap even when
        // nothing can play.
        listclicklistener.onAyathlistclick(ayahlist.get(position),position,audiolist);
        // The position is stored even when the audio is missing, so a later press of the play
        // button in the stop state starts from this row.
        playPosition=position;
        if(isAudioPresent()&&isAudioTransPresent()){
            audioplayer.setPlayingState(PLAYING_STATE);
            playAudio(position);
        }
        else{
            Toast.makeText(getActivity(), "The Audio of this Surah for your selected Qari is not available please download it first!!", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always stops playback, so a resumed fragment starts from STOP_STATE
        // and the next press replays from playPosition; the seek bar updates and the screen-on
        // flag stop with it.
        PLAYER_STATUS=STOP_STATE;
        player_play_btn_icon.setBackgroundResource(R.drawable.play_btn);
        audioplayer.StopPlayer();
        mHandler.removeCallbacks(progressTask);
        keepScreenOn(false);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Both branches scroll to playPosition. Only the stopped branch marks the row in the
        // adapter, and onPause always leaves the status stopped, so a normal pause and resume goes
        // through the else branch.
        if (PLAYER_STATUS != STOP_STATE) {
            ayalistView.setSelection(playPosition);
            ayalistView.requestFocus();
        } else {
            listadapter.setPlayingPos(playPosition);
            listadapter.notifyDataSetChanged();
            ayalistView.setSelection(playPosition);
            ayalistView.requestFocus();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released here and not in onPause, so a paused-then-resumed fragment reuses
        // the same AudioPlayer.
        audioplayer.ReleasePlayer();
        char_arr.recycle();
    }
    private String[] getAudioList(){
        // Spaces are removed from the qari name. For surah 2, qari "Abdul Basit" and file "a.mp3",
        // the entry is "2/AbdulBasit/a.mp3".
        String qariname=qariinfo.getQariName().replaceAll(" ","");
        String[] list=new String[ayahlist.size()];
        int ct=0;
        for(Ayath ay:ayahlist){
            list[ct]=surah_no+"/"+qariname+"/"+ay.getAyath_arabicAudio();
            ct++;
        }
        return list;
    }
    private String[] getTranAudioList(){
        String[] list=new String[ayahlist.size()];
        int ct=0;
        for(Ayath ay:ayahlist){
            // The translation path uses the same file name as the recitation under
            // "UTransData/<surah>/", with no qari part, so it is the same whichever qari is
            // chosen.
            list[ct]= "UTransData/"+surah_no+"/"+ay.getAyath_arabicAudio();
            ct++;
        }
        return list;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        longclicklistener.onAyathlongclicklistener(surah,ayahlist.get(position));
        // Returning true consumes the long press, so the row's onItemClick does not also fire.
        return true;
    }
    //set and manage the player THAT PLAYS AND CONTROLS THE MEDIA PLAYER.
    private void ManagePlayerControl(){
        player_play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAudioPresent()&&isAudioTransPresent()){
                    // Nothing happens here unless both the recitation and the translation audio
                    // are present.
                    switch (PLAYER_STATUS) {
                        case PLAYING_STATE:
                            adcounter++;
                            dataManager.isAdsRemoved();
                            if(adcounter%2!=0){       //shows the ad layout on every other pause
                                ((AyathListActivity)getActivity()).showadlayout();
                            }
                            pauseAudio();
                            break;

                        case PAUSE_STATE:
                            // Resumes from where the pause left off. The interstitial is only
                            // loaded here; it is not shown in this method.
                            playPauseAudio();
                            if(!dataManager.isAdsRemoved())
                            {
                                AdRequest adRequest = new AdRequest.Builder().build();
                                interstitialAd.loadAd(adRequest);
                            }
                            break;
                        case STOP_STATE:
                            // Starts from the stored row: row 0 after a finished list, or the last
                            // row tapped or restored.
                            audioplayer.setPlayingState(PLAYING_STATE);
                            System.out.println("position_is_here"+playPosition);
                            playAudio(playPosition);
                            break;
                    }
                }
                else{
                    Toast.makeText(getActivity(), "The Audio of this Surah for your selected Qari is not available please download it first!!",Toast.LENGTH_LONG).show();
                }
            }
        });
        player_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the 100 ms updates so they don't move the thumb while the user drags it.
                mHandler.removeCallbacks(progressTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mHandler.removeCallbacks(progressTask);
                int totalDuration=audioplayer.getPlayerDuration();
                // Turns the bar's 0..100 progress and the track duration into a playback position
                // in milliseconds.
                int currentPosition=playerutils.progressToTimer(seekBar.getProgress(), totalDuration);
                audioplayer.playerSeekto(currentPosition);
                // Posts the progress loop again so the bar follows playback from the new position.
                UpdatePlayerProgress();
            }
        });
    }
    /**
     * Marks the status as playing before anything else, so a play-button press during playback
     * takes the pause branch. The steps then highlight and scroll to the row, start the audio, and
     * reset the bar to 0 on a 0..100 scale. The completion listeners are set again on every call.
     */
    public void playAudio(int position){
        keepScreenOn(true);
        PLAYER_STATUS=PLAYING_STATE;
        listadapter.setPlayingPos(position);
        listadapter.notifyDataSetChanged();
        ayalistView.setSelection(position);
        ayalistView.requestFocus();
        audioplayer.PlayAudio(position, false);
        player_play_btn_icon.setBackgroundResource(R.drawable.pause_btn);
        player_seekbar.setProgress(0);
        player_seekbar.setMax(100);
        UpdatePlayerProgress();
        // Called with the row whose audio has just finished. playPosition moves to that row only
        // when another row follows. With total_audio 7, curr_pos 5 stores 5; curr_pos 6 leaves the
        // earlier value.
        audioplayer.setonAudioCompletelistener(new AudioPlayer.OnAudioCompleteListener() {
            @Override
            public void onAudioComplete(int curr_pos,int total_audio) {
                listadapter.setPlayingPos(curr_pos);
                listadapter.notifyDataSetChanged();
                ayalistView.setSelection(curr_pos);
                ayalistView.requestFocus();
                if(curr_pos+1<total_audio){
                    System.out.println("total_audio"+total_audio);
                     playPosition=curr_pos;
                }
            }
        });
        // At the end of the list the player goes back to the stopped state with playPosition 0, so
        // the next press starts from the first row.
        audioplayer.setOnAudiolistCompleteListener(new AudioPlayer.OnAudiolistComplete() {
            @Override
            public void onListcomplete() {
                keepScreenOn(false);
                PLAYER_STATUS=STOP_STATE;
                audioplayer.StopPlayer();
                player_play_btn_icon.setBackgroundResource(R.drawable.play_btn);
                System.out.println("here_is_a_compelete_code");
                player_seekbar.setProgress(0);
                playPosition=0;
                System.out.println("on_compelete_list_position"+playPosition);
               mHandler.removeCallbacks(progressTask);
            }
        });
    }
    /**
     * Removing progressTask leaves the bar at the paused spot, and playPauseAudio carries on from
     * there.
     */
    private void pauseAudio(){
        keepScreenOn(false);
        PLAYER_STATUS=PAUSE_STATE;
        audioplayer.pauseAudio();
        player_play_btn_icon.setBackgroundResource(R.drawable.play_btn);
        mHandler.removeCallbacks(progressTask);
    }
    private void playPauseAudio(){
        keepScreenOn(true);
        PLAYER_STATUS=PLAYING_STATE;
        audioplayer.playPauseAudio();
        player_play_btn_icon.setBackgroundResource(R.drawable.pause_btn);
        UpdatePlayerProgress();
    }
    private void UpdatePlayerProgress(){
            // The first update comes 100 ms after playback starts.
            mHandler.postDelayed(progressTask,100);
    }
    /**
     * The task posts itself again every 100 ms and keeps doing so. Only removeCallbacks stops it:
     * in onPause, pauseAudio, onStartTrackingTouch, list completion and ResetPlayer.
     */
    private Runnable progressTask=new Runnable() {
        @Override
        public void run() {
            int totalDuration=audioplayer.getPlayerDuration();
            int currentPosition=audioplayer.getPlayerCurrentPosition();
            // The result is set straight onto the bar, whose max is 100 from playAudio.
            int progress=playerutils.getProgressPercentage(currentPosition, totalDuration);
            player_seekbar.setProgress(progress);
            // Running this thread after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };
    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * Counts the files the recitation needs: the ayah count for surah 9, and one more than that
     * for every other surah. A surah with 7 ayahs needs 8 files.
     */
    private boolean isAudioPresent(){
        int nofaya;
        if(surah.getSurahID()==9){
            nofaya=surah.getSurahAyath();
        }
        else{
            nofaya=surah.getSurahAyath()+1;
        }
        if(audioDownloader.isSurahAudioPresent(arabiczipurl,surah.getSurahID(),qariinfo.getQariName(),nofaya)){
            return true;
        }
        return false;
    }

    /**
     * The translation rule also keeps surah 1 at the plain count. Surah 1 with 7 ayahs needs 7
     * translation files but 8 recitation files.
     */
    private boolean isAudioTransPresent(){
        int nofaya;
        if(surah.getSurahID()==1||surah.getSurahID()==9){
            nofaya=surah.getSurahAyath();
        }
        else{
            nofaya=surah.getSurahAyath()+1;
        }
        if(audioDownloader.isSurahTranPresent(surah.getSurahID(),nofaya)){
            return true;
        }
        return false;
    }
    private void keepScreenOn(boolean onOFF){
        if (onOFF) {
            // Keeps the display awake during playback; pauseAudio, onPause and list completion
            // clear it.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

   private ArrayList<Typeface>getTypeFaces(int sura_no){
       ArrayList<Typeface>list=new ArrayList<Typeface>();
        // Each ayah's font is this per-surah path joined to the ayah's own font file name.
        String filepath=dataManager.getFontFilePath(sura_no);
       for(Ayath ay:ayahlist){
           list.add(MTextFont.get(filepath+ay.getAyath_fontfile()));
       }
       return list;
   }


    @Override
    public void onMoreclick() {

    }

    @Override
    public void onQariclick() {

    }

    @Override
    public void onGotoclick() {

    }

    @Override
    public void onBookmarkclick() {

    }
    /**
     * Stops only the seek bar updates; audio playback and PLAYER_STATUS stay as they are.
     */
    public void ResetPlayer(){
           mHandler.removeCallbacks(progressTask);
    }
    public void showDialog(){
        final Dialog dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.goto_ayat_dialog);
        ayat_numberinput=dialog.findViewById(R.id.ayat_numberinput);
        TextView range_ayat=dialog.findViewById(R.id.range_ayat);
        // The hint shows the accepted range. For surah 1 or 9 it is 1 to the row count; for others
        // it is 0 to the row count minus 1, so 8 rows give "0 to 7".
        range_ayat.setHint("Enter a number in between "+(surah_no==1||surah_no==9 ?"1":"0")+" to "+(surah_no==1||surah_no==9?ayahlist.size()+"":(ayahlist.size()-1)+""));
        Button gotobtn=dialog.findViewById(R.id.gotobtn);
        Button cancel_btn=dialog.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        gotobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes after a go, whether the input was valid or not.
                ayat_dialog_goto();
                dialog.dismiss();

            }
        });
        dialog.show();
    }
    /**
     * Parses the dialog text. For surah 1 and 9 it accepts 1..size; for other surahs it flags only
     * numbers above size-1. ayat_dialog_goto rejects an empty field before calling this.
     */
    public Boolean isError(){
        Boolean is_error=false;
        int maxlist=ayahlist.size();
        int num=Integer.parseInt(ayat_numberinput.getText().toString());
        if(surah_no==1||surah_no==9){
            if(num>maxlist||num<1){
                is_error=true;
            }
        }
        else{
            if(num>(maxlist-1)){
                is_error=true;
            }
        }
        return is_error;
    }
    /**
     * The row index worked out from the number typed into the goto dialog.
     */
    int curr_ayat_pos;
    public void ayat_dialog_goto(){
        if(ayat_numberinput.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(getActivity(), "Please Enter Ayah Number",Toast.LENGTH_SHORT).show();
        }
        else{
            if(isError()){
                String error="Enter ayah number in between "+(surah_no==1||surah_no==9?"1 to "+ayahlist.size():"0 to "+(ayahlist.size()-1));
                Toast.makeText(getActivity(), error,Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Turns the typed number into a row index. For surah 1 or 9, 1 becomes row 0. For
                // others the number is already the index, so 0 is row 0. playPosition is not set
                // here; it follows later ayah completions.
                if(surah_no==1||surah_no==9){
                    curr_ayat_pos=(Integer.parseInt(ayat_numberinput.getText().toString()))-1;
                }
                else{
                    curr_ayat_pos=Integer.parseInt(ayat_numberinput.getText().toString());
                }
                // The same audio check as a tap on a row.
                if(isAudioPresent()&&isAudioTransPresent()){
                    audioplayer.setPlayingState(PLAYING_STATE);
                    playAudio(curr_ayat_pos);
                }
                else{
                    Toast.makeText(getActivity(), "The Audio of this Surah for your selected Qari is not available please download it first!!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /**
     * The host activity must implement this; it gets the tapped ayah, its row and the whole
     * recitation path array.
     */
    public interface OnAyathListItemClicklistener{
        public void onAyathlistclick(Ayath a1,int position,String[] audiolist);
    }
    /**
     * Implemented by the host activity; it gets the surah and the long-pressed ayah.
     */
    public interface OnAyathListLongClicklistener{
        public void onAyathlongclicklistener(Surah s,Ayath a);
    }
}
