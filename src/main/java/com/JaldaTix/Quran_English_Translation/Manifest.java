package com.JaldaTix.Quran_English_Translation;

/**
 * Holds the custom C2D_MESSAGE permission name string in a nested permission class.
 */
public final class Manifest {
	public static final class permission {
		public static final java.lang.String C2D_MESSAGE = "com.JaldaTix.Quran_English_Translation.permission.C2D_MESSAGE";
	}

}
