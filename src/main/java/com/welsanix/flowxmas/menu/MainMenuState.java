/*
 * Runs the main menu: a background, the logo and a table of four buttons on a 480-by-800 stretched
 * stage, with animated entries and exits. On first initialization the table and logo slide in from
 * opposite sides. Moving to another state slides the table out to the left, and the logo too when
 * asked. activateState slides back whatever is still off to the left. Clicks and the back key are
 * ignored while a state change is running; exit and back pop the menu directly.
 */
package com.welsanix.flowxmas.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.flowxmas.application.State;
import com.welsanix.flowxmas.levelselector.LevelPackSelectState;
import com.welsanix.flowxmas.menu.actor.Background;
import com.welsanix.nebengine.application.BaseApplication;

public class MainMenuState extends State {

    private final Stage stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));
    /**
     * The listener is built before the constructor body runs and compares against the button
     * fields only at click time, after they are assigned.
     */
    private final ClickListener clickListener = createClickListener();

    private final Image logo;

    private final TextButton playGameButton;
    private final TextButton moreGamesButton;
    private final TextButton contactButton;
    private final TextButton exitGameButton;

    private Table table;

    public MainMenuState(BaseApplication nebApplication) {
        super(nebApplication);
        final Skin skin = getAssetManager().getUiSkin();
        logo = new Image(getAssetManager().getAtlas().findRegion("menu_logo"));
        playGameButton = new TextButton("Play", skin.get(TextButton.TextButtonStyle.class));
        moreGamesButton = new TextButton("More Games", skin.get(TextButton.TextButtonStyle.class));
        contactButton = new TextButton("Contact", skin.get(TextButton.TextButtonStyle.class));
        exitGameButton = new TextButton("Exit", skin.get(TextButton.TextButtonStyle.class));
        setupStage();
    }

    private void setupStage() {

        logo.setPosition(0, 570);

        table = new Table();
        table.setBounds(0, 0, 480, 500);
        table.padLeft(8).padRight(8).padTop(8).padBottom(8);
        table.top().center();

        table.add(playGameButton).padBottom(20).width(300).height(60);
        table.row();
        table.add(moreGamesButton).padBottom(20).width(300).height(60);
        table.row();
        table.add(contactButton).padBottom(20).width(300).height(60);
        table.row();
        // Expanding the last row and aligning its button to the top keeps the four buttons stacked
        // from the top of the 480-by-500 table.
        table.add(exitGameButton).width(300).height(60).top().expandY();
        table.row();

        stage.addActor(new Background(false, getAssetManager()));
        stage.addActor(logo);
        stage.addActor(table);

        playGameButton.addListener(clickListener);
        moreGamesButton.addListener(clickListener);
        contactButton.addListener(clickListener);
        exitGameButton.addListener(clickListener);
    }

    @Override
    public void initializeState() {
        getApplication().getSoundsPlayer().playSilent();

        // The table starts at x -600 and the logo at x 600, fully off opposite sides of the
        // 480-wide view. Both reach their home positions over two seconds.
        table.setX(-600);
        logo.setX(600);

        table.addAction(Actions.moveTo(0, 0, 2f, Interpolation.pow5Out));
        logo.addAction(Actions.moveTo(0, 570, 2f, Interpolation.pow5Out));
    }

    @Override
    public void activateState() {
        // The stage is registered for input again on every activation.
        getApplication().addInputProcessor(stage);

        // The table slides back only if it is left of its home and has no running action. This
        // means a slide still in progress never gets a second moveTo on the same actor.
        if (table.getX() < 0 && table.getActions().size == 0) {
            Action action = Actions.moveTo(0, 0, 0.5f, Interpolation.pow5Out);
            table.addAction(action);
        }

        // The logo leaves to the left only when moveToNextState is called with moveMenu set, so
        // after the contact menu this check leaves it in place.
        if (logo.getX() < 0) {
            Action action = Actions.moveTo(0, 570, 0.5f, Interpolation.pow5Out);
            logo.addAction(action);
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back pops the menu at once, without the slide-out used by the play and contact buttons.
        if (keycode == Keys.BACK && !isChangingState()) {
            popState();
            return true;
        } else {
            return super.keyDown(keycode);
        }
    }

    @Override
    public void updateState(float secondsPassed) {
        stage.act(secondsPassed);
    }

    @Override
    public void renderState(float interpolation) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }

    private ClickListener createClickListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                final Actor actor = event.getListenerActor();
                if (!isChangingState()) {
                    // Play passes true so both the table and the logo slide out. Contact passes
                    // false, so only the table moves and the logo stays where it is.
                    if (actor == playGameButton) {
                        getApplication().getSoundsPlayer().addSelect();
                        moveToNextState(new LevelPackSelectState(getApplication()), true);
                    }
                    if (actor == moreGamesButton) {
                        getApplication().getSoundsPlayer().addSelect();
                        getApplication().getFlurry().logEvent("menu_more_games");
                        getApplication().getNativeUi().openGooglePlayMoreGames();
                    }
                    if (actor == contactButton) {
                        getApplication().getSoundsPlayer().addSelect();
                        moveToNextState(new ContactMenuState(getApplication()), false);
                    }
                    // Exit pops the menu without playing the select sound.
                    if (actor == exitGameButton) {
                        popState();
                    }
                }
            }
        };
    }

    @Override
    public void moveToNextState(State state) {
        // The frame-rate clamp follows the base transition. Because the two-argument overload
        // calls this method, the clamp applies to both entry points.
        super.moveToNextState(state);
        getApplication().clampFpsForNextFrames(120, 60);
    }

    public void moveToNextState(State state, boolean moveMenu) {
        moveToNextState(state);

        // Both slides move to x -480, exactly one view width to the left, using pow5In, the
        // reverse of the entry easing.
        Action action = Actions.moveTo(-480, 0, 0.5f, Interpolation.pow5In);
        table.addAction(action);

        if (moveMenu) {
            action = Actions.moveTo(-480, 570, 0.5f, Interpolation.pow5In);
            logo.addAction(action);
        }
    }

    @Override
    public void popState() {
        super.popState();
    }
}
