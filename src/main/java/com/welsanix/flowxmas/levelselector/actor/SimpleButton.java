/*
 * Makes a button with the skin's "simple" style whose only content is a centered, medium-style
 * text label stretched across its width.
 */
package com.welsanix.flowxmas.levelselector.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public class SimpleButton extends Button {

    private final Label nameLabel;

    public SimpleButton(Skin skin, String name) {
        super(skin);
        setStyle(skin.get("simple", ButtonStyle.class));
        nameLabel = new Label(name, skin.get("medium", Label.LabelStyle.class));
        nameLabel.setAlignment(Align.center);
        add(nameLabel).expandX().fillX();
    }
}
