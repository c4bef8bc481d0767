package com.JaldaTix.PlayerUtils;

public class Utilities {

	/**
	 * Formats as [h:]m:ss, with hours only when nonzero and minutes unpadded. For example, 3725000
	 * ms gives "1:2:05".
	 */
	public String milliSecondsToTimer(long milliseconds) {
		String finalTimerString = "";
		String secondsString = "";

		// Convert total duration into time
		// Calculate Hours
		int hours = (int) (milliseconds / (1000 * 60 * 60));

		long t = milliseconds % (1000 * 60 * 60);
		// Calculate Minutes
		int minutes = (int) t / (1000 * 60);

		t = t % (1000 * 60);
		// Calculate Seconds
		int seconds = (int) (t / 1000);

		// Add hours if there
		if (hours > 0) {
			finalTimerString = hours + ":";
		}

		// Prepending 0 to seconds if it is one digit
		if (seconds < 10) {
			secondsString = "0" + seconds;
		} else {
			secondsString = "" + seconds;
		}

		finalTimerString = finalTimerString + minutes + ":" + secondsString;
		// Return timer string
		return finalTimerString;
	}

	/**
	 * Function to get Progress percentage
	 * */
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		Double percentage = (double) 0;

		// Both values are truncated to whole seconds before dividing. A totalDuration under 1000
		// ms divides by zero, giving NaN or infinity, and intValue turns those into 0 or
		// Integer.MAX_VALUE.
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);

		// calculating percentage
		percentage = (((double) currentSeconds) / totalSeconds) * 100;

		// return percentage
		return percentage.intValue();
	}

	/**
	 * Function to change progress to timer
	 * 
	 * returns current duration in milliseconds
	 * */
	public int progressToTimer(int progress, int totalDuration) {
		int currentDuration = 0;
		// The result is truncated to whole seconds. For example, progress 50 of 125500 ms uses 125
		// s, giving 62 s, so 62000 ms is returned.
		totalDuration = totalDuration / 1000;
		currentDuration = (int) ((((double) progress) / 100) * totalDuration);

		// return current duration in milliseconds
		return currentDuration * 1000;
	}
}
