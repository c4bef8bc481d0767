/*
 * Applies server-sent updates to stored Quran data one queued record at a time. LoadUpdateData
 * fetches the update list, saves it into the database's update table, and starts doRecursion,
 * which takes a single record: "data" records re-download a surah's ayahs and "audio" records
 * re-download a qari's audio zip. After success, or when there is nothing local to replace, each
 * handler deletes its record and calls doRecursion again, so the queue drains in order across
 * asynchronous callbacks. When no record remains, a toast reports success; on errors the chain
 * stops with the record still in the table.
 */
package com.JaldaTix.Quran_English_Translation;

import android.content.Context;
import android.widget.Toast;

import com.JaldaTix.AppManager.DataManager;
import com.JaldaTix.AppObjects.Ayath;
import com.JaldaTix.AppObjects.QariInfo;
import com.JaldaTix.AppObjects.Surah;
import com.JaldaTix.AppObjects.UpdateModel;
import com.JaldaTix.ConnectionUtils.RequestHandler;
import com.JaldaTix.ConnectionUtils.UrlSetting;
import com.JaldaTix.DataBases.SqliteHelper;
import com.JaldaTix.zipDownloadingUtils.ZipDownloader;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpdateClass {
	public String base_update="http://demoapps.example/admin/quran_update/process.php?action=QurahUdpate&Ver=1";
	SqliteHelper db;
	Context context;
	private RequestHandler requestHandler;
	private DataManager dataManager;

	public  UpdateClass(Context context)
	{
		db=new SqliteHelper(context);
		dataManager=new DataManager(context);
		requestHandler=new RequestHandler(context);
		this.context=context;
		
	}
	/**
	 * The update number kept by DataManager is cleared as soon as a reply arrives, even if the
	 * reply holds no records; response errors do nothing, so no further steps run.
	 */
	public void LoadUpdateData(String url)
	{
		requestHandler.setProgressEnable(false);
		requestHandler.RequestServer(url);
		requestHandler.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {
			@Override
			public void onResponseSuccess(String response) {
				dataManager.setUpdateNumber("");
				ArrayList<UpdateModel> updateArray=dataManager.parseUpdateData(response);
				if (updateArray.size()>0){
					try {
						db.add_update_info(updateArray);
						ArrayList<UpdateModel> query_array=db.getupdateInfo();
						System.out.println("size of update array="+query_array.size());
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				doRecursion();
				System.out.println("size of updateArray" + updateArray.size());
			}

			@Override
			public void onResponseError(String response) {

			}
		});

	}
	/**
	 * Handles the record returned by getSingleObject and continues once that record's work
	 * finishes; in the skip cases it calls itself synchronously.
	 */
	public void doRecursion()
	{
		UpdateModel obj=db.getSingleObject();
		ArrayList<UpdateModel> array_count=db.getupdateInfo();
		System.out.println("doRecursion-->"+1);
		// Both a record and a non-empty table are needed; otherwise the success toast shows, also
		// on the first call when nothing was queued. Records whose type is neither data nor audio
		// end the chain without being removed.
		if(obj!=null && array_count.size()>0)
		{

			if(obj.getUpdate_type().equalsIgnoreCase("data"))
			{
				Surah sur=new Surah();
				sur.setSurahID(Integer.parseInt(obj.getSurah_id()));
				ArrayList<Ayath> ayah_info=db.getAyahInfo(Integer.parseInt(obj.getSurah_id()));
				// Only surahs already stored locally are refreshed; for a surah never downloaded
				// the record is just dropped.
				if(ayah_info.isEmpty())
				{
					System.out.println("data is not present no need to update");
					db.delete_object(obj.getId());
					doRecursion();
				}
				else
				{
				LoadAyath(sur,obj.getId());	
				System.out.println("data is present");
				}
				
			}
			else if(obj.getUpdate_type().equalsIgnoreCase("audio"))
			{
				
				System.out.println("doRecursion-->audio");
				Surah sur=new Surah();
				QariInfo info=new QariInfo();
				sur.setSurahID(Integer.parseInt(obj.getSurah_id()));
				sur.setSurahAyath(Integer.parseInt(obj.getTotal_ayah()));
				sur.setAudiodatalink(obj.getFile_name());
				info.setQariKey(obj.getQari_id());
				info.setQariName(obj.getQari_name());
				info.setQariLink(obj.getQari_link());
				downloadArabicAudio(sur, info, obj.getId());
			}
		}
		else
		{
			Toast.makeText(context, "Data successfully updated", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Posts sid and db_table to URL index 1; the reply's "data" field holds the ayah JSON that
	 * parseAyathJson reads.
	 */
	public void LoadAyath(final Surah surah, final String object_id) {
		requestHandler.setProgressEnable(true);
		ArrayList<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sid", Integer.toString(surah.getSurahID())));
		params.add(new BasicNameValuePair("db_table","quranengtrans"));
		requestHandler.RequestServer(UrlSetting.getUrl(context, 1), params);
		final QuranSurahListActivity obj=new QuranSurahListActivity();
		requestHandler.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {
			@Override
			public void onResponseSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					String data =json.getString("data");
					ArrayList<Ayath> ayathList = dataManager.parseAyathJson(data);
					if (ayathList!=null) {
						ArrayList<Ayath> ayah_info = db.getAyahInfo(surah.getSurahID());
						// Old ayahs are deleted before the new list is inserted; if the surah has
						// no stored ayahs by now, nothing is inserted but the record is still
						// removed.
						if ( !ayah_info.isEmpty()) {
							 db.deleteSurah_of_Specific_ID(surah.getSurahID()+"");
							db.add_Ayah_Info(surah.getSurahID(), ayathList);
							System.out.println("TRACE-->data updation");
						}else {
							System.out.println("required noupdation");
						}
						// Removing the record before doRecursion keeps getSingleObject from
						// returning it again.
						db.delete_object(object_id);
						doRecursion();
					} else {

						obj.showAlertDialog(context,
								"Network Connection Error","Please check your internet connection and retry");
					}
				} catch (Exception e) {
					e.printStackTrace();
					obj.showAlertDialog(context,
							"Network Connection Error","Please check your internet connection and retry");
				}
			}

			@Override
			public void onResponseError(String response) {
				obj.showAlertDialog(context,
						"Network Connection Error","Please check your internet connection and retry");
			}
		});
	}


	/**
	 * Builds the zip URL as URL index 3 plus the qari link, "/" and the record's file name, then
	 * re-downloads only when that surah's audio is already present, deleting the old files first.
	 */
	private void downloadArabicAudio(final Surah surah, QariInfo info, final String singleObject_id) {
		final ZipDownloader downloader = new ZipDownloader(context);
		int total_ayath;
		if (surah.getSurahID() == 9) {
			total_ayath = surah.getSurahAyath();
		} else {
			total_ayath = surah.getSurahAyath();
		}
		System.out.println("total_ayat in it-->" + total_ayath);
		String arabiczipurl = UrlSetting.getUrl(context, 3)
				+ info.getQariLink() + "/" + surah.getAudiodatalink();
		System.out.println("specialk_link_audio"+arabiczipurl);
		boolean already_audio_present = downloader
				.isSurahAudioPresent(arabiczipurl,
						surah.getSurahID(), info.getQariName(),
						total_ayath);
		// Audio that was never downloaded is not fetched; its record is dropped and the queue
		// moves on.
		if (already_audio_present) {
			boolean all_files_deleted = downloader.delete_already_files(
					arabiczipurl, surah.getSurahID(),
					info.getQariName(), total_ayath);
			if (all_files_deleted) {
				System.out.println("all_files_deleted-->true");
			}
			final QuranSurahListActivity obj=new QuranSurahListActivity();
			downloader.setProgressDialogMsg("Please wait Quran Arabic audio downloading in progress.");
			downloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading(){
				@Override
				public void onError(String msg) {
					// On error the record stays in the table, so a later doRecursion call picks it
					// up again.
					System.out.println("surah audio error");
					downloader.CancelProgressDialog();
					obj.showAlertDialog(context,
							"Network Connection Error","Please check your internet connection and retry");
				}
				@Override
				public void onCompleteSuccessfuly() {
					System.out.println("surah audio success");
					System.out.println("TRACE-->"+"audio updation");
					downloader.CancelProgressDialog();
					db.delete_object(singleObject_id);
					doRecursion();
				}
			});
			downloader.showProgressDialog(downloader.progressMsg, true, 2);
			downloader.StartDownloading(arabiczipurl, surah.getSurahID(), info.getQariName(),
					false, true, false, false, true, 2);
		} else {
			System.out.println("surah audio not already present");
			db.delete_object(singleObject_id);
			doRecursion();
		}

	}



}
