/*
 * Builds the bottom toolbar over a nine-patch background: reset, previous and next image buttons
 * plus a HintButton, split by Separator actors. One shared ClickListener sits on all four, and it
 * dispatches by comparing the event's listener actor by identity. Reset, previous and next play
 * the select sound and call GameState. The hint widget calls applyHint with no sound. update and
 * disable keep each button's disabled flag and its image alpha in step (1 when enabled, 0.1 when
 * disabled). getHintButton exposes the hint widget so callers can refresh its count.
 */
package com.welsanix.flowxmas.game.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welsanix.flowxmas.game.GameState;
import com.welsanix.flowxmas.scene2d.Separator;

// ------------------------------------------------------------------------
public class MiddlePanel extends Group
{

    private final GameState gameState;
    private final ClickListener clickListener;

    private final NinePatch patch;
    private final ImageButton resetButton;
    private final ImageButton prevButton;
    private final ImageButton nextButton;
    private final HintButton hintButton;

    // ------------------------------------------------------------------------
    public MiddlePanel(final GameState gameState)
    {
        this.gameState = gameState;
        this.clickListener = createClickListener();

        // Uses the same bounds as ResultPanel, so both occupy the same 70 px strip starting at y
        // 120.
        setBounds(0, 120, 480f, 70f);

        final Skin skin = gameState.getAssetManager().getUiSkin();

        patch = skin.getPatch("panel-middle");
        resetButton = new ImageButton(skin.get("reset", ImageButton.ImageButtonStyle.class));
        prevButton = new ImageButton(skin.get("prev", ImageButton.ImageButtonStyle.class));
        nextButton = new ImageButton(skin.get("next", ImageButton.ImageButtonStyle.class));
        hintButton = new HintButton(gameState, skin);

        setupActor(skin);
    }

    // ------------------------------------------------------------------------
    private void setupActor(final Skin skin)
    {
        final Table table = new Table();
        table.setBounds(0, 0, getWidth(), getHeight());
        table.top().padLeft(0f).padRight(0f).padTop(0f).padBottom(0f);
        // Four 110 px cells plus three 4 px separators total 452 px, leaving about 28 px of the
        // 480 width for the pads.
        table.add(resetButton).width(110).height(60).left().padLeft(5f).padTop(3f);
        table.add(new Separator(skin)).width(4).height(50).padTop(8f);
        table.add(prevButton).width(110).height(60).left().padLeft(5f).padTop(3f);
        table.add(new Separator(skin)).width(4).height(50).padTop(8f);
        table.add(nextButton).width(110).height(60).padRight(10f).padTop(3f).right();
        table.add(new Separator(skin)).width(4).height(50).padTop(8f);
        table.add(hintButton).width(110).height(60).left().padLeft(5f).padTop(3f);
        table.row();

        // prev starts disabled, but its image keeps full alpha until update or disable sets it to
        // 0.1.
        prevButton.setDisabled(true);

        prevButton.addListener(clickListener);
        resetButton.addListener(clickListener);
        nextButton.addListener(clickListener);
        // HintButton is a Table, not a Button, so it has no disabled state and its clicks always
        // reach applyHint.
        hintButton.addListener(clickListener);

        addActor(table);
    }

    // ------------------------------------------------------------------------
    public void disable()
    {
        // The hint widget is left untouched here, so hints stay clickable while the other three
        // buttons are greyed out.
        prevButton.setDisabled(true);
        prevButton.getImage().setColor(1f, 1f, 1f, 0.1f);
        nextButton.setDisabled(true);
        nextButton.getImage().setColor(1f, 1f, 1f, 0.1f);
        resetButton.setDisabled(true);
        resetButton.getImage().setColor(1f, 1f, 1f, 0.1f);
    }

    // ------------------------------------------------------------------------
    public void update()
    {
        // After update, reset is always enabled. Only prev and next depend on the level position.
        resetButton.setDisabled(false);
        resetButton.getImage().setColor(1f, 1f, 1f, 1f);

        // Each branch sets the disabled flag and the alpha together, so the button's look never
        // disagrees with its state.
        if (gameState.canMoveToPreviousLevel())
        {
            prevButton.setDisabled(false);
            prevButton.getImage().setColor(1f, 1f, 1f, 1f);
        }
        else
        {
            prevButton.setDisabled(true);
            prevButton.getImage().setColor(1f, 1f, 1f, 0.1f);
        }

        if (gameState.canMoveToNextLevel())
        {
            nextButton.setDisabled(false);
            nextButton.getImage().setColor(1f, 1f, 1f, 1f);
        }
        else
        {
            nextButton.setDisabled(true);
            nextButton.getImage().setColor(1f, 1f, 1f, 0.1f);
        }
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
                // Both the disabled flag and canMoveToPreviousLevel are checked, since the flag
                // reflects only the last update call and the level position may have changed since
                // then.
                if (actor == prevButton && !prevButton.isDisabled())
                {
                    if (gameState.canMoveToPreviousLevel())
                    {
                        gameState.getApplication().getSoundsPlayer().addSelect();
                        gameState.startPrevLevel();
                    }
                }
                if (actor == nextButton && !nextButton.isDisabled())
                {
                    if (gameState.canMoveToNextLevel())
                    {
                        gameState.getApplication().getSoundsPlayer().addSelect();
                        gameState.startNextLevel();
                    }
                }
                // Reset needs no GameState check beyond the button's own disabled flag.
                if (actor == resetButton && !resetButton.isDisabled())
                {
                    gameState.getApplication().getSoundsPlayer().addSelect();
                    gameState.resetLevel();
                }
                // No disabled check and no select sound for hints. Any feedback is left to
                // applyHint.
                if (actor == hintButton)
                {
                    gameState.applyHint();
                }
            }
        };
    }

    // ------------------------------------------------------------------------
    public void hide()
    {
        setVisible(false);
    }

    // ------------------------------------------------------------------------
    public void show()
    {
        setVisible(true);
    }

    // ------------------------------------------------------------------------
    public HintButton getHintButton()
    {
        return hintButton;
    }
}
