/*
 * Shows the list of level packs on a stretched 480 by 800 stage and opens the level list of the
 * chosen pack. The constructor builds the top panel and a table of pack buttons with group
 * headers. activateState refreshes each button's solved label and slides the content in. Clicks
 * and the back key start state changes that slide the table out. On activation, the table's x
 * position tells whether it is returning from a child state or entering for the first time.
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
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.flowxmas.application.State;
import com.welsanix.flowxmas.level.LevelPack;
import com.welsanix.flowxmas.levelselector.actor.LevelPackButton;
import com.welsanix.flowxmas.levelselector.actor.LevelPackHeader;
import com.welsanix.flowxmas.levelselector.actor.TopPanel;
import com.welsanix.flowxmas.menu.actor.Background;
import com.welsanix.flowxmas.progress.ProgressManager;
import com.welsanix.nebengine.application.BaseApplication;

public class LevelPackSelectState extends State {
    private final Stage stage;
    private final ClickListener clickListener;
    private LevelPackButton[] levelPackButtons;
    private final TopPanel topPanel;
    private Table table;
    
    public LevelPackSelectState(BaseApplication application) {
        super(application);
        // All layout numbers below are in this 480 by 800 virtual space, which is stretched to the
        // screen without keeping the aspect ratio.
        stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));
        clickListener = createClickListener();
        Skin skin = this.getAssetManager().getUiSkin();
        topPanel = new TopPanel(this, "Level Packs", skin);
        setupStage(skin);
    }
    
    private void createLevelPackButtons(Skin skin) {
        ProgressManager progressManager = getApplication().getProgressManager();
        LevelPack[] levelPacks = LevelPack.getLevelPacks();
        levelPackButtons = new LevelPackButton[levelPacks.length];
        // Starts empty, so the first packs get no header. A header is added each time a pack's
        // group differs from the previous one, e.g. the two Hidden packs share one header.
        String group = "";
        
        for (int i = 0; i < levelPacks.length; i++) {
            LevelPack levelPack = levelPacks[i];
            if (!levelPack.getGroup().equals(group)) {
                group = levelPack.getGroup();
                LevelPackHeader header = new LevelPackHeader(group, skin);
                table.add(header).padBottom(20).padTop(10).width(460).height(20).colspan(2);
                table.row();
            }
            LevelPackButton button = new LevelPackButton(levelPack, skin, progressManager);
            levelPackButtons[i] = button;
            table.add(button).padBottom(10).width(460).height(60).colspan(2);
            table.row();
            button.addListener(clickListener);
        }
    }
    
    public void setupStage(Skin skin) {
        
        table = new Table();
        table.setBounds(0, 0, 480, 700);
        table.padLeft(8).padRight(8).padTop(8).padBottom(8).center().top();

        // table must exist before this call, because the buttons and headers are added to it as
        // rows.
        createLevelPackButtons(skin);
        
        // Actors are drawn in the order they are added, so the background goes first and lies
        // under the panel and table.
        stage.addActor(new Background(false, getAssetManager()));
        stage.addActor(topPanel);
        stage.addActor(table);
        
    }
    
    @Override
    public void initializeState() {
        getApplication().getInterstitialDisplayer().showInterstitial();
    }
    
    @Override
    public void activateState() {
        // Labels are refreshed on every activation, so progress made in levels shows when the
        // player comes back.
        getApplication().addInputProcessor(stage);
        int buttonCount = levelPackButtons.length;
        for (int i = 0; i < buttonCount; i++) {
            levelPackButtons[i].updateSolvedLabel();
        }
        // A negative x means moveToNextState slid the table out to -480, so it only slides back.
        // Otherwise both the table and the top panel start at x 480 and glide to their rest
        // positions, the panel to y 730.
        if (table.getX() < 0) {
            Action tableAction = Actions.moveTo(0, 0, 0.5f, Interpolation.pow5Out);
            table.addAction(tableAction);
        } else{
            table.setX(480);
            topPanel.setX(480);
            Action tableAction = Actions.moveTo(0, 0, 0.5f, Interpolation.pow5Out);
            table.addAction(tableAction);
            
            Action topPanelAction = Actions.moveTo(0, 730, 0.5f, Interpolation.pow5Out);
            topPanel.addAction(topPanelAction);
        }
    }
    
    @Override
    public boolean keyDown(int keycode) {
        boolean result;
        // During a transition, Back is not handled here and falls through to the base handling.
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
                // Clicks during a transition or on disabled buttons do nothing, so one tap cannot
                // start two state changes.
                if (!isChangingState() && actor instanceof LevelPackButton) {
                    LevelPackButton button = (LevelPackButton) actor;
                    if (!button.isDisabled()) {
                        getApplication().getSoundsPlayer().addSelect();
                        moveToNextState(new LevelSelectState(getApplication(), button.getLevelPack()));
                    }
                }
            };
        };
    }

    @Override
    public void moveToNextState(State state) {
        super.moveToNextState(state);
        // Slides only the table off to the left, and activateState checks the resulting negative x
        // on return.
        Action action = Actions.moveTo(-480, 0, 0.5f, Interpolation.pow5In);
        table.addAction(action);
    }

    @Override
    public void beginPopState() {
        super.beginPopState();
        getApplication().clampFpsForNextFrames(120, 60);
        // Both the table and the top panel leave to the right, the reverse of the first entry.
        Action tableAction = Actions.moveTo(480, 0, 0.5f, Interpolation.pow5In);
        table.addAction(tableAction);
        
        Action topPanelAction = Actions.moveTo(480, 730, 0.5f,
                Interpolation.pow5In);
        topPanel.addAction(topPanelAction);
    }
    
    @Override
    public void popState() {
        getApplication().getInterstitialDisplayer().showInterstitial();
        super.popState();
        stage.dispose();
    }
    
}
