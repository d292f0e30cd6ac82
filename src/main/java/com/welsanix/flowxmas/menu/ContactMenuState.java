/*
 * Shows a contact menu on a 480-by-800 stretched stage: a background, the menu logo and a table of
 * four buttons that call native UI actions or leave the menu. Each time the state is activated,
 * the table slides in from the right over half a second. beginPopState slides it back out the same
 * way, and popState disposes the stage. One click listener serves all four buttons and tells them
 * apart by the listener actor.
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
import com.welsanix.flowxmas.menu.actor.Background;
import com.welsanix.nebengine.application.BaseApplication;

public class ContactMenuState extends State {

    private final Stage stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));
    /**
     * The listener is created in a field initializer before the buttons exist. This works because
     * it reads the button fields only when a click arrives, after the constructor has assigned
     * them.
     */
    private final ClickListener clickListener = createClickListener();

    private final Image logo;

    private final TextButton followButton;
    private final TextButton emailButton;
    private final TextButton rateButton;
    private final TextButton returnButton;

    private Table table;

    public ContactMenuState(BaseApplication application) {
        super(application);
        final Skin skin = getAssetManager().getUiSkin();
        logo = new Image(getAssetManager().getAtlas().findRegion("menu_logo"));
        followButton = new TextButton("Twitter", skin.get(TextButton.TextButtonStyle.class));
        emailButton = new TextButton("Email", skin.get(TextButton.TextButtonStyle.class));
        rateButton = new TextButton("Rate game", skin.get(TextButton.TextButtonStyle.class));
        returnButton = new TextButton("Return", skin.get(TextButton.TextButtonStyle.class));
        setupStage();
    }

    public void setupStage() {

        // The logo sits above the table, which covers y 0 to 500.
        logo.setPosition(0, 570);

        table = new Table();
        table.setBounds(0, 0, 480, 500);
        table.padLeft(8).padRight(8).padTop(8).padBottom(8);
        table.top().center();

        table.add(followButton).padBottom(20).width(300).height(60);
        table.row();
        table.add(emailButton).padBottom(20).width(300).height(60);
        table.row();
        table.add(rateButton).padBottom(20).width(300).height(60);
        table.row();
        // The last cell expands vertically and aligns its button to the top. This keeps all four
        // buttons packed one under another from the top of the table, and the spare height ends up
        // below them.
        table.add(returnButton).width(300).height(60).top().expandY();
        table.row();

        stage.addActor(new Background(false, getAssetManager()));
        stage.addActor(logo);
        stage.addActor(table);

        followButton.addListener(clickListener);
        emailButton.addListener(clickListener);
        rateButton.addListener(clickListener);
        returnButton.addListener(clickListener);
    }

    @Override
    public void initializeState() {
    }

    @Override
    public void activateState() {
        // The stage is registered as an input processor on every activation, before the slide
        // starts.
        getApplication().addInputProcessor(stage);

        // Starting at x 480 places the table just past the right edge of the 480-wide view.
        // pow5Out then slides it to 0, fast at first and then slowing.
        table.setX(480);

        final Action action = Actions.moveTo(0, 0, 0.5f, Interpolation.pow5Out);
        table.addAction(action);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back starts the same animated exit as the return button instead of closing at once.
        if (keycode == Keys.BACK) {
            beginPopState();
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
                Actor actor = event.getListenerActor();
                if (actor == followButton) {
                    getApplication().getSoundsPlayer().addSelect();
                    getApplication().getNativeUi().followTwitter();
                }
                if (actor == emailButton) {
                    getApplication().getSoundsPlayer().addSelect();
                    getApplication().getNativeUi().email("Glow Xmas");
                }
                if (actor == rateButton) {
                    getApplication().getSoundsPlayer().addSelect();
                    getApplication().getNativeUi().openGooglePlay("com.welsanix.flowxmas");
                }
                if (actor == returnButton) {
                    getApplication().getSoundsPlayer().addSelect();
                    beginPopState();
                }
            }
        };
    }

    @Override
    public void beginPopState() {
        // The base class runs first, then the table slides out to x 480 with pow5In, which starts
        // slow and speeds up.
        super.beginPopState();
        final Action action = Actions.moveTo(480, 0, 0.5f, Interpolation.pow5In);
        table.addAction(action);
    }

    @Override
    public void popState() {
        super.popState();
        // The stage is disposed after the base class pops the state, and nothing in this class
        // creates it again.
        stage.dispose();
    }
}
