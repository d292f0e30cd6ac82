// Stand-in for the engine layer's bridge to the phone's dialogs and store, as the game calls it.
package com.welsanix.nebengine.nativeui;

public interface NativeUi {

	boolean isAnyOtherPackageInstaled(String packageName, String packagePrefix);

	void showQuestionBox(String title, String message,
			String positiveText, String negativeText, String neutralText,
			ClickListener positiveListener, ClickListener negativeListener, ClickListener neutralListener);

	void followTwitter();

	void email(String subject);

	void openGooglePlay(String packageName);

	void openGooglePlayMoreGames();
}
