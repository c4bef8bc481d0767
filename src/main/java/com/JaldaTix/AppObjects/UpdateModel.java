package com.JaldaTix.AppObjects;

/**
 * One pending update from the update list. All values are kept as the strings the server sends.
 * update_type is "data" (reload the ayahs of surah_id) or "audio" (reload the Arabic audio of
 * surah_id for the given qari; total_ayah is then the number of audio files expected).
 */
public class UpdateModel {
    /**
     * Unique in the updates table. A second update with an id that is already pending is dropped
     * on insert.
     */
    private String id;
    private String update_type;
    /**
     * Text here but an integer in the ayahs table. Deleting by it still matches, e.g. "5" finds
     * surah 5.
     */
    private String surah_id;
    /**
     * Kept as text, so readers must parse it, e.g. "7" to 7 files.
     */
    private String total_ayah;
    private String file_name;
    private String qari_id;
    private String qari_name;
    private String qari_link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    public String getSurah_id() {
        return surah_id;
    }

    public void setSurah_id(String surah_id) {
        this.surah_id = surah_id;
    }

    public String getTotal_ayah() {
        return total_ayah;
    }

    public void setTotal_ayah(String total_ayah) {
        this.total_ayah = total_ayah;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getQari_id() {
        return qari_id;
    }

    public void setQari_id(String qari_id) {
        this.qari_id = qari_id;
    }

    public String getQari_name() {
        return qari_name;
    }

    public void setQari_name(String qari_name) {
        this.qari_name = qari_name;
    }

    public String getQari_link() {
        return qari_link;
    }

    public void setQari_link(String qari_link) {
        this.qari_link = qari_link;
    }
}
