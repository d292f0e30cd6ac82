/*
 * Shows the message and action button after a level is solved. show picks the texts from
 * isLastLevel: "Next Level" with "Solved !" normally, or "Return" with a two-line last-level
 * message. A click plays the select sound, then quits on the last level or starts the next one
 * otherwise. The panel has no background patch and shares MiddlePanel's bounds.
 */
package com.welsanix.flowxmas.game.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.welsanix.flowxmas.game.GameState;

// ------------------------------------------------------------------------
public class ResultPanel extends Group
{

    private final GameState gameState;
    private final ClickListener clickListener;

    private final TextButton button;
    private final Label label;

    // ------------------------------------------------------------------------
    public ResultPanel(final GameState gameState)
    {
        this.gameState = gameState;
        this.clickListener = createClickListener();

        setBounds(0, 120, 480f, 70f);

        final Skin skin = gameState.getAssetManager().getUiSkin();
        // The button text stays empty until show sets it, so show must run before the panel is
        // displayed.
        button = new TextButton("", skin.get(TextButton.TextButtonStyle.class));
        label = new Label("", skin.get("large", Label.LabelStyle.class));
        label.setAlignment(Align.center, Align.center);

        setupActor();
    }

    // ------------------------------------------------------------------------
    private void setupActor()
    {
        final Table table = new Table();
        table.setBounds(0, 0, getWidth(), getHeight());
        table.top().padLeft(0f).padRight(0f).padTop(0f).padBottom(0f);
        table.add(label);
        table.row();
        // The 250x70 button plus its 5 px top pad is taller than the 70 px group, so the content
        // overflows the strip's bounds.
        table.add(button).width(250f).height(70f).padTop(5f);
        table.row();

        button.addListener(clickListener);

        addActor(table);
    }

    // ------------------------------------------------------------------------
    @Override
    public void draw(final Batch batch, final float parentAlpha)
    {
        super.draw(batch, parentAlpha);
        // With no background of its own, draw only renders the children and then resets the batch
        // tint to opaque white.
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
                if (actor == ResultPanel.this.button)
                {
                    gameState.getApplication().getSoundsPlayer().addSelect();
                    // isLastLevel is read again at click time rather than reusing the value from
                    // show, so the action follows the current state.
                    if (gameState.isLastLevel())
                    {
                        gameState.quitGame();
                    }
                    else
                    {
                        gameState.startNextLevel();
                    }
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
        if (gameState.isLastLevel())
        {
            button.setText("Return");
            label.setText("Solved\nlast level!");
        }
        else
        {
            button.setText("Next Level");
            label.setText("Solved !");
        }
    }

}
