/*
 * Shows one level pack as a row, with its description on the left and a progress count on the
 * right, using lock and solve state read from the progress manager. updateSolvedLabel sets the
 * text, style and enabled flag together. The constructor calls it once, so later progress changes
 * appear only after it is called again.
 */
package com.welsanix.flowxmas.levelselector.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.welsanix.flowxmas.level.LevelPack;
import com.welsanix.flowxmas.progress.ProgressManager;

public class LevelPackButton extends Button {

    private final ButtonStyle defaultStyle;
    private final ButtonStyle lockedStyle;

    private final LevelPack levelPack;
    private final ProgressManager progressManager;

    private final Label nameLabel;
    private final Label solvedLabel;

    public LevelPackButton(LevelPack levelPack, Skin skin, ProgressManager progressManager) {
        super(skin);
        defaultStyle = skin.get("default", ButtonStyle.class);
        lockedStyle = skin.get("level-pack", ButtonStyle.class);

        this.levelPack = levelPack;
        this.progressManager = progressManager;

        nameLabel = new Label(levelPack.getDescription(), skin.get("medium", Label.LabelStyle.class));
        nameLabel.setAlignment(Align.left);
        add(nameLabel).expandX().fillX().padLeft(5);

        solvedLabel = new Label("", skin.get("medium", Label.LabelStyle.class));
        solvedLabel.setAlignment(Align.right);
        add(solvedLabel).expandX().fillX().padRight(5);

        updateSolvedLabel();
    }

    public LevelPack getLevelPack() {
        return levelPack;
    }

    /**
     * A locked pack shows "locked", uses the skin's "level-pack" style and is disabled. Otherwise
     * the text is solved over total: for example, 3 solved of 10 levels gives "3 / 10".
     */
    public void updateSolvedLabel() {
        if (progressManager.isLevelPackLocked(levelPack)) {
            solvedLabel.setText("locked");
            setStyle(lockedStyle);
            setDisabled(true);
        } else {
            solvedLabel.setText(progressManager.getSolvedLevels(levelPack) + " / " + levelPack.getLevels());
            setStyle(defaultStyle);
            setDisabled(false);
        }
    }
}
