/*
 * Builds the header bar: a back button, the level pack description, a "finished" icon and a
 * "current / total" level counter over a nine-patch background. A back click is ignored while
 * GameState reports a state change. Otherwise it plays the select sound and opens a native yes/no
 * question box whose listener ends up calling quitGame. setLevel must be called for each level
 * shown, because the icon and counter never update themselves.
 */
package com.welsanix.flowxmas.game.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.welsanix.flowxmas.game.GameState;
import com.welsanix.flowxmas.level.LevelPack;
import com.welsanix.flowxmas.progress.ProgressManager;
import com.welsanix.flowxmas.scene2d.Separator;

// ------------------------------------------------------------------------
public class TopPanel extends Group
{

    private final GameState gameState;
    private final LevelPack levelPack;
    private final ProgressManager progressManager;
    private final ClickListener clickListener;

    private final NinePatch patch;
    private final ImageButton backButton;
    private final Label levelPackLabel;
    private final Label levelLabel;
    private final Image finishedImage;

    // ------------------------------------------------------------------------
    public TopPanel(final GameState gameState, final LevelPack levelPack, final ProgressManager progressManager)
    {
        this.gameState = gameState;
        this.levelPack = levelPack;
        this.progressManager = progressManager;
        this.clickListener = createClickListener();

        // With y 730 and a height of 70, the bar's top edge is at 800.
        setBounds(0, 730, 480f, 70f);

        final Skin skin = gameState.getAssetManager().getUiSkin();

        patch = skin.getPatch("panel-top");
        backButton = new ImageButton(skin.get("back", ImageButton.ImageButtonStyle.class));
        levelPackLabel = new Label(levelPack.getFullDescription(), skin.get("small", Label.LabelStyle.class));
        levelLabel = new Label("", skin.get("small", Label.LabelStyle.class));
        finishedImage = new Image(skin.getRegion("icon-finished"));

        setupActor(skin);
    }

    // ------------------------------------------------------------------------
    private void setupActor(final Skin skin)
    {
        final Table table = new Table();
        table.setBounds(0, 0, getWidth(), getHeight());
        table.top().padLeft(0f).padRight(0f).padTop(0f).padBottom(0f);
        table.add(backButton).width(80f).height(60f).left().padTop(3f);
        table.add(new Separator(skin)).width(4).height(50).padTop(8f);
        table.add(levelPackLabel).width(120f).height(60f).padLeft(15f).padTop(3f).left();
        // expandX gives this cell the spare width, which pushes the level counter to the right
        // edge.
        table.add(finishedImage).width(40f).height(40f).center().right().expandX();
        table.add(levelLabel).height(60f).padRight(10f).padTop(3f).right();
        table.row();

        backButton.addListener(clickListener);
        // Both alignment flags combine, centring the text vertically and placing it left (or right
        // for the counter) within its cell.
        levelPackLabel.setAlignment(Align.center | Align.left);
        levelLabel.setAlignment(Align.center | Align.right);

        addActor(table);
    }

    // ------------------------------------------------------------------------
    @Override
    public void draw(final Batch batch, final float parentAlpha)
    {
        patch.draw(batch, getX(), getY(), getWidth(), getHeight());

        super.draw(batch, parentAlpha);
        batch.setColor(1, 1, 1, 1);
    }

    // ------------------------------------------------------------------------
    private ClickListener createClickListener()
    {
        return new ClickListener()
        {
            @Override
            public void clicked(final InputEvent event, final float x, final float y)
            {
                final Actor actor = event.getListenerActor();
                // The isChangingState check drops back clicks during a state change, so a quit
                // prompt cannot open mid-transition.
                if (!gameState.isChangingState() && actor == backButton)
                {
                    gameState.getApplication().getSoundsPlayer().addSelect();
                    handleQuitButton();
                }
            }
        };
    }

    // ------------------------------------------------------------------------
    private void handleQuitButton()
    {
        // The single listener passed in does not call quitGame directly inside the native dialog
        // callback. It hands it to the application's postRunnable so it runs later through the
        // application.
        gameState.getApplication().getNativeUi().showQuestionBox("Quit",
                "You sure you want to quit?", "Yes", "No", null,
                new com.welsanix.nebengine.nativeui.ClickListener()
                {
                    @Override
                    public void onClick()
                    {
                        gameState.getApplication().postRunnable(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                gameState.quitGame();
                            }
                        });
                    }
                }, null, null);
    }

    // ------------------------------------------------------------------------
    public void setLevel(final int level)
    {
        // Solved status is looked up per pack and level number, so the icon shows only for levels
        // ProgressManager has recorded as solved.
        if (progressManager.isLevelSolved(levelPack, level))
        {
            finishedImage.setVisible(true);
        }
        else
        {
            finishedImage.setVisible(false);
        }
        // For example, level 3 in a pack whose getLevels() returns 20 shows "3 / 20".
        levelLabel.setText(level + " / " + levelPack.getLevels());
    }

}
