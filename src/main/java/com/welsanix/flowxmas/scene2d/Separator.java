/*
 * An Image of the skin's "separator" drawable, taking that drawable's size.
 */
package com.welsanix.flowxmas.scene2d;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Separator extends Image {

    public Separator(Skin skin) {
        super(skin, "separator");
    }
}
