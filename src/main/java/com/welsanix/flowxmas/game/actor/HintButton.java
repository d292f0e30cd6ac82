/*
 * Builds a small table row that shows the available hint count as "N x" beside a help icon. The
 * label never refreshes itself, so update must be called after GameState's hint count changes.
 */
package com.welsanix.flowxmas.game.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.welsanix.flowxmas.game.GameState;

// ------------------------------------------------------------------------
public class HintButton extends Table
{

    private final GameState gameState;

    private final Label label;
    private final Image image;

    // ------------------------------------------------------------------------
    public HintButton(final GameState gameState, final Skin skin)
    {
        this.gameState = gameState;

        label = new Label("", skin.get("small", Label.LabelStyle.class));
        // The icon comes from the asset manager's UI skin rather than the skin parameter, which is
        // used only for the label style.
        this.image = new Image(gameState.getAssetManager().getUiSkin().getRegion("icon-help"));

        add(label);
        add(image);

        // Fills the label once so the count is correct before the first external update.
        update();
    }

    // ------------------------------------------------------------------------
    public void update()
    {
        label.setText(gameState.getAvailableHints() + " x");
    }

}
