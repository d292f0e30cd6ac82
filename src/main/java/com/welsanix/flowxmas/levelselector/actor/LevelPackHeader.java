/*
 * Draws a centered, medium-style title line in a 480-wide, 20-high table placed at the group's
 * origin.
 */
package com.welsanix.flowxmas.levelselector.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

public class LevelPackHeader extends Group {

    private final Label label;

    public LevelPackHeader(String headerName, Skin skin) {
        label = new Label(headerName, skin.get("medium", Label.LabelStyle.class));
        setupActor();
    }

    private void setupActor() {
        final Table table = new Table();
        table.setBounds(0, 0, 480, 20);
        table.top().padLeft(0).padRight(0).padTop(0).padBottom(0);
        table.add(label).height(20).expandX().fillX();
        table.row();

        label.setAlignment(Align.center);
        addActor(table);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // After the children draw, the batch color is reset to opaque white so that later drawing
        // with the same batch is not tinted by a color a child left on it.
        super.draw(batch, parentAlpha);
        batch.setColor(1, 1, 1, 1);
    }
}
