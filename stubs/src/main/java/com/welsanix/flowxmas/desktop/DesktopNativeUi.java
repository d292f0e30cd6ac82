// Desktop stand-in for the phone's native dialogs and store: a Swing question box, and log lines for the rest.
package com.welsanix.flowxmas.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.welsanix.nebengine.nativeui.ClickListener;
import com.welsanix.nebengine.nativeui.NativeUi;

import javax.swing.JOptionPane;

public class DesktopNativeUi implements NativeUi {

	@Override
	public boolean isAnyOtherPackageInstaled(String packageName, String packagePrefix) {
		return false;
	}

	@Override
	public void showQuestionBox(final String title, final String message,
			String positiveText, String negativeText, String neutralText,
			ClickListener positiveListener, ClickListener negativeListener, ClickListener neutralListener) {
		final Array<String> texts = new Array<String>();
		final Array<ClickListener> listeners = new Array<ClickListener>();
		String[] allTexts = {positiveText, negativeText, neutralText};
		ClickListener[] allListeners = {positiveListener, negativeListener, neutralListener};
		for (int i = 0; i < allTexts.length; i++) {
			if (allTexts[i] != null) {
				texts.add(allTexts[i]);
				listeners.add(allListeners[i]);
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object[] options = texts.toArray(String.class);
				int choice = JOptionPane.showOptionDialog(null, message, title, JOptionPane.DEFAULT_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
				if (choice >= 0 && listeners.get(choice) != null) {
					listeners.get(choice).onClick();
				}
			}
		}).start();
	}

	@Override
	public void followTwitter() {
		Gdx.app.log("NativeUi", "would open the Twitter page");
	}

	@Override
	public void email(String subject) {
		Gdx.app.log("NativeUi", "would write an email: " + subject);
	}

	@Override
	public void openGooglePlay(String packageName) {
		Gdx.app.log("NativeUi", "would open the store page of " + packageName);
	}

	@Override
	public void openGooglePlayMoreGames() {
		Gdx.app.log("NativeUi", "would open the store's more-games page");
	}
}
