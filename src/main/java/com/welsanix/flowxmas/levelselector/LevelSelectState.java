/*
 * Shows the numbered levels of one pack as a scrolling grid of buttons and starts the game state
 * for the chosen level. Buttons are created once in the constructor and placed five per row in an
 * inner table inside a scroll pane. activateState refreshes their solved labels, lays them out
 * again, scrolls to the first unsolved level and slides the table in. Clicks and the back key
 * start transitions that slide the table out. On activation, the table's x position tells whether
 * it is returning from a game or entering fresh.
 */
package com.welsanix.flowxmas.levelselector;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.flowxmas.application.State;
import com.welsanix.flowxmas.game.GameState;
import com.welsanix.flowxmas.level.LevelPack;
import com.welsanix.flowxmas.levelselector.actor.LevelButton;
import com.welsanix.flowxmas.levelselector.actor.TopPanel;
import com.welsanix.flowxmas.menu.actor.Background;
import com.welsanix.flowxmas.progress.ProgressManager;
import com.welsanix.nebengine.application.BaseApplication;

public class LevelSelectState extends State {
    private final LevelPack levelPack;
    private final Stage stage;
    private final ClickListener clickListener;
    private final LevelButton[] levelButtons;
    private final TopPanel topPanel;
    private Table table;
    private Table innerTable;
    private ScrollPane pane;
    
    public LevelSelectState(BaseApplication application, LevelPack levelPack) {
        super(application);
        this.levelPack = levelPack;
        stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));
        clickListener = createClickListener();
        Skin skin = this.getAssetManager().getUiSkin();
        levelButtons = createLevelButtons(skin);
        topPanel = new TopPanel(this, levelPack.getDescription(), skin);
        setupStage(skin);
    }
    
    private LevelButton[] createLevelButtons(Skin skin) {
        ProgressManager progressManager = getApplication().getProgressManager();
        int levelCount = levelPack.getLevels();
        LevelButton[] buttons = new LevelButton[levelCount];
        for (int i = 0; i < levelCount; i++) {
            // Level numbers start at 1, so button i shows level i + 1.
            buttons[i] = new LevelButton(levelPack, i + 1, skin, progressManager);
            buttons[i].addListener(clickListener);
        }                                                                    
        return buttons;
    }
    
    private void setupStage(Skin skin) {
        int levelCount = levelPack.getLevels();
        table = new Table();
        table.setBounds(0, 0, 480, 700);
        table.padTop(8).padBottom(8).top().center();

        innerTable = new Table();
        innerTable.padLeft(40).padRight(40).padTop(8).padBottom(8).top().center();
        for (int i = 0; i < levelCount; i++) {
            innerTable.add(levelButtons[i]).width(70).height(70).padBottom(10).padRight(10);
            // A row break after every fifth button gives five columns: buttons 1 to 5 fill the
            // first row and 6 to 10 the next. The row() after the loop closes the last row.
            if ((i + 1) % 5 == 0) {
                innerTable.row();
            }            
        }
        innerTable.row();
        
        pane = new ScrollPane(innerTable);
        pane.setFadeScrollBars(false);
        pane.setOverscroll(false, false);
        table.add(pane).height(600).padBottom(100);
        table.row();
        stage.addActor(new Background(false, getAssetManager()));
        stage.addActor(table);
        stage.addActor(topPanel);
        // Lays out once at build time; activateState repeats the layout after the labels change.
        innerTable.layout();
        pane.layout();
    }
    
    @Override
    public void initializeState() {
        
    }
    
    @Override
    public void activateState() {
        getApplication().addInputProcessor(stage);
        int buttonCount = levelButtons.length;
        for (int i = 0; i < buttonCount; i++) {
            levelButtons[i].updateSolvedLabel();
        }
        // Layout runs again after the label updates, so cell positions are current before scrollTo
        // reads them.
        innerTable.layout();
        pane.layout();
        // first is a 1-based level number, so levelButtons[first - 1] is its button, and a value
        // of 0 or less skips scrolling. Turning smooth scrolling off and calling act(0) applies
        // the jump at once. Smoothing is then restored for the player's own scrolling.
        int first = getApplication().getProgressManager().getFirstUnsolvedLevel(levelPack);
        if (first > 0) {
            pane.scrollTo(0, innerTable.getCell(levelButtons[first - 1]).getActorY(), 0, 0);
            pane.setSmoothScrolling(false);
            pane.act(0);
            pane.setSmoothScrolling(true);
        }
        getApplication().enableContinousRendering();
        // A negative x means the table left to -480 for a game and only slides back. Otherwise it
        // starts at x 480 and slides in. The top panel is not moved here.
        if (table.getX() < 0) {
            Action action = Actions.moveTo(0, 0, 0.5f, Interpolation.pow5Out);
            table.addAction(action);
        } else{
            table.setX(480);
            Action action = Actions.moveTo(0, 0, 0.5f, Interpolation.pow5Out);
            table.addAction(action);
        }
    }
    
    @Override
    public boolean keyDown(int keycode) {
        boolean result;
        if (keycode == Input.Keys.BACK && !isChangingState()) {
            beginPopState();
            result = true;
        } else {
            result = super.keyDown(keycode);
        }
        return result;
    }
    
    @Override
    public void updateState(float delta) {
        stage.act(delta);
    }
    
    @Override
    public void renderState(float dt) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }
    
    private ClickListener createClickListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor actor = event.getListenerActor();
                // Clicks during a transition or on disabled buttons are ignored, so a single tap
                // starts at most one game.
                if (!isChangingState() && actor instanceof LevelButton) {
                    LevelButton levelButton = (LevelButton) actor;
                    if (!levelButton.isDisabled()) {
                        getApplication().enableContinousRendering();
                        getApplication().getSoundsPlayer().addSelect();
                        // GameState gets the pack and the button's level number, which counts from
                        // 1.
                        moveToNextState(new GameState(getApplication(), levelPack, levelButton.getLevel()));
                    }
                }
            };
        };
    }
    
    @Override
    public void moveToNextState(State state) {
        super.moveToNextState(state);
        // Moves the table off to -480, the negative x that activateState checks on return.
        Action action = Actions.moveTo(-480, 0, 0.5f, Interpolation.pow5In);
        table.addAction(action);
    }
    
    @Override
    public void beginPopState() {
        super.beginPopState();
        // Only the table slides right; the top panel stays in place.
        Action action = Actions.moveTo(480, 0, 0.5f, Interpolation.pow5In);
        table.addAction(action);
    }

    @Override
    public void popState() {
        super.popState();
        stage.dispose();
    }
}
