/*
 * Shows a help dialog: a nine-patch background, fixed instruction text and a Play button. Pressing
 * Play plays the select sound, asks the GameController to start the game and then hides the panel.
 * The constructor loads the patch and styles from the UI skin and sets the group's bounds before
 * setupActor builds a Table sized to them, so that order matters. draw paints the patch beneath
 * the children. show and hide only toggle visibility and never touch the controller.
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
public class HelpPanel extends Group
{

    private final GameState gameState;
    private final GameController gameController;
    private final ClickListener clickListener;

    private final NinePatch panel;
    private final TextButton button;
    private final Label label;

    // ------------------------------------------------------------------------
    public HelpPanel(final GameState gameState, final GameController gameController)
    {
        this.gameState = gameState;
        this.gameController = gameController;
        // The listener only reads button when a click fires, which is after the constructor has
        // assigned it, so creating the listener first is fine.
        clickListener = createClickListener();

        // Bounds must be set before setupActor, because the table copies getWidth() and
        // getHeight() once. An x of 10 with a width of 460 leaves 10 px on each side of the
        // 480-wide strip the other panels use.
        setBounds(10, 310, 460f, 340);

        final Skin skin = gameState.getAssetManager().getUiSkin();

        panel = skin.getPatch("panel");

        button = new TextButton("Play", skin.get(TextButton.TextButtonStyle.class));
        label = new Label("", skin.get("small", Label.LabelStyle.class));
        label.setAlignment(Align.center, Align.center);
        setupActor();
    }

    // ------------------------------------------------------------------------
    private void setupActor()
    {
        label.setText("Your goal is to connect lights"
                + " with single wire.\n\n"
                + "Start from socket, go to light 1, then light 2, etc.\n\n"
                + "Make sure to draw wire on every field!");
        // Wrapping lets the text break inside the 440 px cell, which is 460 minus the 10 px side
        // pads.
        label.setWrap(true);

        final Table table = new Table();
        table.setBounds(0, 0, getWidth(), getHeight());
        table.top().padLeft(10f).padRight(10f).padTop(10f).padBottom(10f);
        // expandY gives the label all leftover height, so the button row stays at the bottom of
        // the panel.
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
        // The patch is drawn at the group's parent-space position before super.draw draws the
        // children, so it sits behind them.
        panel.draw(batch, getX(), getY(), getWidth(), getHeight());

        super.draw(batch, parentAlpha);
        // Restores an opaque white batch tint so colours set while drawing children do not tint
        // whatever is drawn next.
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
                // The listener is attached only to the button, so this identity check always
                // passes here; it matters only if the listener is reused.
                if (actor == HelpPanel.this.button)
                {
                    gameState.getApplication().getSoundsPlayer().addSelect();
                    gameController.startGame();
                    // The panel hides only after startGame has been requested.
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
    }

}
