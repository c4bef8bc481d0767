/*
 * Holds app settings as plain fields, each with a getter and setter, with no checks or defaults of
 * its own. SettingDataManger stores and restores only penQOBJ, Current_date and penshowornot, so
 * after a round trip through it the other String fields come back null and arabicFont comes back
 * 0.
 */
package com.JaldaTix.ratesessions;

public class AppSetting {
	/**
	 * The only int field; it starts at 0 on a new instance, while every String field starts null.
	 */
	private int arabicFont;
	private String arabicFontColor;
	private String Aboy;
	private String Bgirl;
	private String arabicFontColorName;
	private String arabicFontStyle;
	private String arabicFontStyleName;
	private String checkedvalue;
	private String falut;
	private String showdialog;
	private String languageSetting;
	private String OpenClosed;
	private String setListfor;
	private String favname;
	private String penshowornot;
	/**
	 * Kept as a String; SettingDataManger saves it under "currentdate" and supplies "124" when
	 * that key is missing.
	 */
	private String Current_date;
	/**
	 * Saved under the key "penqobj"; restored as "0" when the key is missing.
	 */
	private String penQOBJ;	
	
	/**
	 * Setters here store the reference they are given, and getters return it unchanged.
	 */
	public String getPenQOBJ() {
		return penQOBJ;
	}

	public void setPenQOBJ(String penQOBJ) {
		this.penQOBJ = penQOBJ;
	}

	public String getCurrent_date() {
		return Current_date;
	}

	public void setCurrent_date(String current_date) {
		Current_date = current_date;
	}

	/**
	 * Saved under the key "pen"; restored as "show" when the key is missing.
	 */
	public String getPenshowornot() {
		return penshowornot;
	}

	public void setPenshowornot(String penshowornot) {
		this.penshowornot = penshowornot;
	}

	public String getAboy() {
		return Aboy;
	}

	public void setAboy(String aboy) {
		Aboy = aboy;
	}

	public String getBgirl() {
		return Bgirl;
	}

	public void setBgirl(String bgirl) {
		Bgirl = bgirl;
	}

	public String getFavname() {
		return favname;
	}

	public void setFavname(String favname) {
		this.favname = favname;
	}

	public String getSetListfor() {
		return setListfor;
	}

	public void setSetListfor(String setListfor) {
		this.setListfor = setListfor;
	}

	public String getOpenClosed() {
		return OpenClosed;
	}

	public void setOpenClosed(String openClosed) {
		OpenClosed = openClosed;
	}

	public String getLanguageSetting() {
		return languageSetting;
	}

	public void setLanguageSetting(String languageSetting) {
		this.languageSetting = languageSetting;
	}

	public String getShowdialog() {
		return showdialog;
	}

	public void setShowdialog(String showdialog) {
		this.showdialog = showdialog;
	}

	public String getFalut() {
		return falut;
	}

	public void setFalut(String falut) {
		this.falut = falut;
	}

	public String getCheckedvalue() {
		return checkedvalue;
	}

	public void setCheckedvalue(String checkedvalue) {
		this.checkedvalue = checkedvalue;
	}

	public String getArabicFontStyle() {
		return arabicFontStyle;
	}

	public void setArabicFontStyle(String arabicFontstyle) {
		this.arabicFontStyle = arabicFontstyle;
	}

	public String getArabicFontStyleName() {
		return arabicFontStyleName;
	}

	public void setArabicFontStyleName(String arabicFontStylename) {
		this.arabicFontStyleName = arabicFontStylename;
	}

	public String getArabicFontColorName() {
		return arabicFontColorName;
	}

	public void setArabicFontColorName(String arabicFontColorName) {
		this.arabicFontColorName = arabicFontColorName;
	}

	public String getArabicFontColor() {
		return arabicFontColor;
	}

	public void setArabicFontColor(String arabicFontColor) {
		this.arabicFontColor = arabicFontColor;
	}

	public int getArabicFont() {
		return arabicFont;
	}

	public void setArabicFont(int arabicFont) {
		this.arabicFont = arabicFont;
	}

}
