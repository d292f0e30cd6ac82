/*
 * Shows an animated "Loading" label while counting down a three-second budget, then hands over to
 * the main menu. When the budget runs out, or the interstitial displayer reports it can show an
 * interstitial, the state does three things. It shows ads, logs the elapsed time and replaces
 * itself with a new main menu state.
 */
package com.welsanix.flowxmas.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.flowxmas.application.Application;
import com.welsanix.flowxmas.application.State;

public class LoadingState extends State {

    private final Stage stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));

    private int framesToChangeDots;
    private int dots;

    private float loadingLeft;

    /**
     * The field initializer runs after the superclass constructor, so getAssetManager can already
     * be used here.
     */
    private final Label label = new Label("Loading", getAssetManager().getUiSkin().get("large", Label.LabelStyle.class));

    public LoadingState(Application nebApplication) {
        super(nebApplication);
        label.setAlignment(Align.left);
        label.setBounds(150, 400, 480, 30);
        stage.addActor(label);
    }

    @Override
    public void initializeState() {
        loadingLeft = 3f;
        framesToChangeDots = 30;
    }

    @Override
    public void updateState(float secondsPassed) {
        // a single long frame counts for at most 1/15 s of loading time
        loadingLeft -= Math.min(secondsPassed, 0.06666667f);

        if (loadingLeft < 0f || getApplication().getInterstitialDisplayer().canShowInterstitial()) {
            getApplication().getAdsManager().show();

            // Elapsed time is logged in tenths of a second: with 1.2 s left it is round(1.8 * 10)
            // = 18.
            final int time = Math.round((3f - loadingLeft) * 10);
            getApplication().getFlurry().logEvent("load", "time", String.valueOf(time));

            getApplication().clampFpsForNextFrames(30, 60);
            getApplication().replaceState(new MainMenuState(getApplication()));
        }

        // Every 30 updates the dot count steps 1, 2, 3, then back to 0, and the label is rewritten
        // with that many dots.
        framesToChangeDots--;
        if (framesToChangeDots == 0) {
            dots = dots == 3 ? 0 : dots + 1;
            label.setText("Loading " + getDots());
            framesToChangeDots = 30;
        }
    }

    @Override
    public void activateState() {

    }

    @Override
    public void renderState(float interpolation) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }

    private String getDots() {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < dots; i++) {
            builder.append(".");
        }
        return builder.toString();
    }
}
