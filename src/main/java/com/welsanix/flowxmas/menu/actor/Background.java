/*
 * Draws the atlas region "background" stretched over the actor's bounds, which start at the full
 * 480x800 stage; whether it takes touches is chosen per use.
 */
package com.welsanix.flowxmas.menu.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.welsanix.flowxmas.assets.AssetManager;

/**
 * The atlas region "background" over the whole 480x800 stage.
 */
public class Background extends Actor {

    private final TextureRegion region;

    public Background(boolean touchable, AssetManager assetManager) {
        region = assetManager.getAtlas().findRegion("background");
        setBounds(0, 0, 480, 800);
        // With Touchable.enabled the actor catches stage touches that no actor above it takes;
        // disabled lets hit tests pass through it.
        setTouchable(touchable ? Touchable.enabled : Touchable.disabled);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Uses the current position and size, so changing the bounds later changes what the region
        // covers.
        batch.draw(region, getX(), getY(), getWidth(), getHeight());
    }
}
