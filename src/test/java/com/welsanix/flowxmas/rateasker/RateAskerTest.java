/*
 * Calls RateAsker.ask() directly, as if levels were solved, and counts the rate dialogs that the
 * mocked native UI is asked to show. Dialogs come on the 10th and 20th calls; choosing Rate opens
 * the store page and stops any further dialogs.
 */
package com.welsanix.flowxmas.rateasker;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.welsanix.flowxmas.GameRunner;
import com.welsanix.nebengine.nativeui.ClickListener;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class RateAskerTest {

	private static void ask(RateAsker rateAsker, int times) {
		for (int i = 0; i < times; i++) {
			rateAsker.ask();
		}
	}

	@Test
	public void asksAfterEveryTenthSolvedLevelUntilThePlayerRates() throws Exception {
		GameRunner runner = new GameRunner().create();
		RateAsker rateAsker = runner.app.getRateAsker();
		ArgumentCaptor<ClickListener> rate = ArgumentCaptor.forClass(ClickListener.class);

		// Calls 1 to 9 show nothing, calls 10 to 19 show one dialog, and call 20 shows the second.
		ask(rateAsker, 9);
		verify(runner.nativeUi, never()).showQuestionBox(any(), any(), any(), any(), any(), any(), any(), any());
		ask(rateAsker, 10);
		verify(runner.nativeUi, times(1)).showQuestionBox(eq("Rate"), any(), eq("Rate"), eq("Later"), any(), any(), any(), any());
		ask(rateAsker, 1);
		// The sixth argument, the positive listener, is captured so that the Rate button can be
		// pressed by hand.
		verify(runner.nativeUi, times(2)).showQuestionBox(eq("Rate"), any(), eq("Rate"), eq("Later"), any(), rate.capture(), any(), any());

		rate.getValue().onClick();
		verify(runner.nativeUi).openGooglePlay("com.welsanix.flowxmas");
		// Thirty more calls pass the 30th, 40th and 50th, yet the dialog count must stay at two.
		ask(rateAsker, 30);
		verify(runner.nativeUi, times(2)).showQuestionBox(any(), any(), any(), any(), any(), any(), any(), any());
	}
}
