/*
 * Builds a 70-by-70 level tile for a level selector: the level number is centered over a faint
 * "finished" icon. updateSolvedLabel asks the progress manager about this level and sets the
 * button style, label style, icon visibility and enabled flag from the answer. The constructor
 * reads every style from the skin up front, so updateSolvedLabel only swaps references. It calls
 * updateSolvedLabel once so the tile starts in its current state, but later progress changes show
 * only when updateSolvedLabel is called again.
 */
package com.welsanix.flowxmas.levelselector.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.welsanix.flowxmas.level.LevelPack;
import com.welsanix.flowxmas.progress.ProgressManager;

public class LevelButton extends Button {

    private final ButtonStyle defaultStyle;
    private final ButtonStyle lockedStyle;
    private final ButtonStyle finishedStyle;

    private final Image finishedImage;

    private final Label.LabelStyle labelDefaultStyle;
    private final Label.LabelStyle labelLockedStyle;

    private final LevelPack levelPack;
    private final int level;
    private final ProgressManager progressManager;

    private final Label nameLabel;

    public LevelButton(LevelPack levelPack, int level, Skin skin, ProgressManager progressManager) {
        super(skin);
        defaultStyle = skin.get("default", ButtonStyle.class);
        lockedStyle = skin.get("locked", ButtonStyle.class);
        finishedStyle = skin.get("finished", ButtonStyle.class);
        finishedImage = new Image(skin.getRegion("icon-finished"));

        labelDefaultStyle = skin.get("small", Label.LabelStyle.class);
        labelLockedStyle = skin.get("small-darkgray", Label.LabelStyle.class);

        this.levelPack = levelPack;
        this.level = level;
        this.progressManager = progressManager;

        final Group group = new Group();

        nameLabel = new Label(String.valueOf(level), labelDefaultStyle);
        nameLabel.setAlignment(Align.center);

        // The icon is added before the label so the number is drawn on top of it.
        group.addActor(finishedImage);
        group.addActor(nameLabel);

        nameLabel.setBounds(0, 0, 70, 70);
        finishedImage.setBounds(0, 0, 70, 70);
        // Half alpha keeps the icon faint behind the number.
        finishedImage.setColor(1f, 1f, 1f, 0.5f);

        add(group).width(70).height(70);
        updateSolvedLabel();
    }

    public int getLevel() {
        return level;
    }

    /**
     * Solved is tested before locked, so a level that reports both shows as finished and stays
     * clickable. Only the locked branch disables the button, which blocks its click input.
     */
    public void updateSolvedLabel() {
        if (progressManager.isLevelSolved(levelPack, level)) {
            setStyle(finishedStyle);
            nameLabel.setStyle(labelDefaultStyle);
            finishedImage.setVisible(true);
            setDisabled(false);
        } else if (progressManager.isLevelLocked(levelPack, level)) {
            setStyle(lockedStyle);
            nameLabel.setStyle(labelLockedStyle);
            finishedImage.setVisible(false);
            setDisabled(true);
        } else {
            setStyle(defaultStyle);
            nameLabel.setStyle(labelDefaultStyle);
            finishedImage.setVisible(false);
            setDisabled(false);
        }
    }
}
