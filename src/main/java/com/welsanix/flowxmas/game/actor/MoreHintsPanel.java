/*
 * Shows a dialog like the help panel, with fixed text about hint refills and an OK button. show
 * makes the panel visible and pauses the game through GameController. Clicking OK plays the select
 * sound, unpauses and hides. hide on its own does not unpause, so closing the panel any other way
 * leaves the game paused. The panel starts hidden.
 */
package com.welsanix.flowxmas.game.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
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
import com.welsanix.flowxmas.game.controller.GameController;

// ------------------------------------------------------------------------
public class MoreHintsPanel extends Group
{

    private final GameState gameState;
    private final GameController gameController;
    private final ClickListener clickListener;

    private final NinePatch panel;
    private final TextButton button;
    private final Label label;

    // ------------------------------------------------------------------------
    public MoreHintsPanel(final GameState gameState, final GameController gameController)
    {
        this.gameState = gameState;
        this.gameController = gameController;
        clickListener = createClickListener();

        // The panel is 20 px shorter than the help panel (320 against 340) at the same position.
        setBounds(10, 310, 460f, 320);

        final Skin skin = gameState.getAssetManager().getUiSkin();

        panel = skin.getPatch("panel");

        button = new TextButton("Ok", skin.get(TextButton.TextButtonStyle.class));
        label = new Label("", skin.get("small", Label.LabelStyle.class));
        label.setAlignment(Align.center, Align.center);
        // Calling hide here is safe before layout, because it only clears visibility and, unlike
        // show, never calls pauseGame on the controller.
        hide();
        setupActor();
    }

    // ------------------------------------------------------------------------
    private void setupActor()
    {
        label.setText("Need more hints?\n\n"
                + "Take a break, return to this game in couple of hours.\n\n"
                + "You get one free hint every hour!");
        // Wrapping keeps the text within the 440 px cell, which is the 460 px width minus the 10
        // px side pads.
        label.setWrap(true);

        final Table table = new Table();
        table.setBounds(0, 0, getWidth(), getHeight());
        table.top().padLeft(10f).padRight(10f).padTop(10f).padBottom(10f);
        // expandY lets the label take the spare height and pushes the OK button to the bottom row.
        table.add(label).width(440).expandY().center().top();
        table.row();
        table.add(button).width(200).height(60).padTop(5f).padBottom(10f);
        table.row();

        button.addListener(clickListener);

        addActor(table);
    }

    // ------------------------------------------------------------------------
    @Override
    public void draw(final Batch batch, final float parentAlpha)
    {
        // The background is drawn in parent coordinates before the children, so it sits behind the
        // label and button.
        panel.draw(batch, getX(), getY(), getWidth(), getHeight());

        super.draw(batch, parentAlpha);
        // Resets the batch tint to opaque white after the children have drawn.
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
                if (actor == MoreHintsPanel.this.button)
                {
                    gameState.getApplication().getSoundsPlayer().addSelect();
                    // Unpausing here undoes the pauseGame call made in show, so the two calls stay
                    // balanced only when the panel is closed through OK.
                    gameController.unpauseGame();
                    hide();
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
        // Every show pauses the game. A second show while already visible calls pauseGame again.
        gameController.pauseGame();
    }

}
