/*
 * Draws a 70-high top bar across a 480-wide layout at y 730, with a back button, a separator and a
 * title over a nine-patch background. Clicks on the back button go through one listener. That
 * listener asks the owning state to begin popping, unless the state is already changing.
 */
package com.welsanix.flowxmas.levelselector.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.welsanix.flowxmas.application.State;
import com.welsanix.flowxmas.scene2d.Separator;

public class TopPanel extends Group {

    private final State state;
    private final ClickListener clickListener;

    private final NinePatch patch;
    private final ImageButton backButton;
    private final Label label;

    public TopPanel(State state, String name, Skin skin) {
        this.state = state;
        clickListener = createClickListener();
        // The bounds must be set before setupActor runs, because it sizes the inner table from
        // getWidth and getHeight.
        setBounds(0, 730, 480, 70);
        patch = skin.getPatch("panel-top");
        backButton = new ImageButton(skin.get("back", ImageButton.ImageButtonStyle.class));
        label = new Label(name, skin.get("small", Label.LabelStyle.class));
        setupActor(skin);
    }

    private void setupActor(Skin skin) {
        final Table table = new Table();
        table.setBounds(0, 0, getWidth(), getHeight());
        table.top().padLeft(0).padRight(0).padTop(0).padBottom(0);
        table.add(backButton).width(80).height(60).left().padTop(3);
        table.add(new Separator(skin)).width(4).height(50).padTop(8);
        table.add(label).width(400).height(60).padLeft(15).padTop(3).expandX().fillX();
        table.row();


        backButton.addListener(clickListener);

        // Combining center with left centers the text vertically and aligns it to the left.
        label.setAlignment(Align.center | Align.left);
        addActor(table);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The panel background is drawn first, at the group's own bounds, so the table's children
        // are drawn over it.
        patch.draw(batch, getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
        batch.setColor(1, 1, 1, 1);
    }

    private ClickListener createClickListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor actor = event.getListenerActor();
                // Clicks that arrive while a state change is running are ignored, so repeated taps
                // cannot start a second pop.
                if (!state.isChangingState()) {
                    if (actor == backButton) {
                        state.getApplication().getSoundsPlayer().addSelect();
                        state.beginPopState();
                    }
                }
            }
        };
    }
}
