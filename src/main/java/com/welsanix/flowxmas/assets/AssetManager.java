/*
 * Wraps a libGDX asset manager holding two sounds and a UI skin, whose atlas supplies the fonts
 * and textures. init queues all three and blocks until they are loaded. finishLoading also sets
 * linear filtering on the four font textures and on every atlas texture, so the application calls
 * it again on resume. The font getters look the fonts up by name in the skin on each call.
 */
package com.welsanix.flowxmas.assets;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class AssetManager {

	/**
	 * Written out in full because this class has the same simple name as the libGDX class.
	 */
	private final com.badlogic.gdx.assets.AssetManager manager = new com.badlogic.gdx.assets.AssetManager();
	
	public void init() {
		manager.load("data/levelup.wav", Sound.class);
    	manager.load("data/select.wav", Sound.class);
    	manager.load("data/ui.json", Skin.class);
		
    	finishLoading();
	}
	
	private void setFilters() {
		getLargeFont().getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		getMediumFont().getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		getSmallFont().getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		getTinyFont().getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		// Covers every texture page of the skin's atlas, not only the pages the fonts use.
		for (Texture texture : getUiSkin().getAtlas().getTextures()) {
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}
	
	public void finishLoading() {
		manager.finishLoading();
		setFilters();
	}
	
	public void clear() {
		manager.clear();
	}
	
	public BitmapFont getLargeFont() {
		return getUiSkin().getFont("large-font");
	}

	public BitmapFont getMediumFont() {
		return getUiSkin().getFont("medium-font");
	}

	public BitmapFont getSmallFont() {
		return getUiSkin().getFont("small-font");
	}
	
	public BitmapFont getTinyFont() {
		return getUiSkin().getFont("tiny-font");
	}
	
	public Skin getUiSkin() {
    	// Blocks until loading finishes if the skin is not ready yet, so the get below always has
    	// a loaded skin.
    	if (!manager.isLoaded("data/ui.json", Skin.class)) {
    		manager.finishLoading();
    	}
    	
        return manager.get("data/ui.json", Skin.class);
	}
	
	public TextureAtlas getAtlas() {
		return getUiSkin().getAtlas();
	}
	
    public Sound getLevelupSound() {
    	// Assumes init has run; libGDX get throws for an asset that is not loaded.
    	return manager.get("data/levelup.wav", Sound.class);
    }

    public Sound getSelectSound() {
    	return manager.get("data/select.wav", Sound.class);
    }
}
