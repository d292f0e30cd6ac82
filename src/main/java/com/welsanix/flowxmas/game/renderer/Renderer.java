/*
 * Draws one frame of the game screen with a single SpriteBatch: a fixed background, then grid
 * lines, the drag finger, pipe segments, lights, sockets and alerts, and the tutorial finger, in
 * back-to-front order. updateLayout copies layout values from GridLayout and must run after the
 * layout changes, or drawing uses stale sizes. An optional horizontal offset translates everything
 * drawn after the background. The glow and grid-line fades both follow the game's finishing frame
 * counter.
 */
package com.welsanix.flowxmas.game.renderer;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.welsanix.flowxmas.assets.AssetManager;
import com.welsanix.flowxmas.game.model.Game;
import com.welsanix.flowxmas.game.model.grid.Field;
import com.welsanix.flowxmas.game.model.grid.FieldType;
import com.welsanix.flowxmas.game.model.grid.Grid;

public class Renderer {

  private final Game game;
  private final GridLayout gridLayout;
  private final SpriteBatch batch;

  private final TextureRegion[] lightTextures;
  private final TextureRegion[] glowTextures;
  private final TextureRegion[] lineTextures;
  private final TextureRegion[] pipeTextures;
  private final TextureRegion[] numberTextures;

  private final TextureRegion fieldTexture;
  private final TextureRegion fingerTexture;
  private final TextureRegion alertTexture;
  private final TextureRegion socketTexture;
  private final TextureRegion tutorialFingerTexture;

  private final Matrix3 localTransform = new Matrix3();
  private final Matrix4 batchTransform = new Matrix4();
  /**
   * Holds the transform that is restored after drawing with the offset, so the next frame's
   * background starts untranslated.
   */
  private final Matrix4 oldBatchTransform = new Matrix4();

  private final Camera camera;

  private float gridX;
  private float gridY;
  private float fieldSize;

  private TextureRegion backgroundTexture;
  private float xOffset;

  public Renderer(Game game, Camera camera, GridLayout gridLayout, AssetManager assetManager) {
    this.camera = camera;
    this.game = game;
    this.gridLayout = gridLayout;
    this.batch = new SpriteBatch();
    this.lightTextures = new TextureRegion[10];
    this.glowTextures = new TextureRegion[5];
    this.lineTextures = new TextureRegion[8];
    this.pipeTextures = new TextureRegion[6];
    this.numberTextures = new TextureRegion[20];

    fieldTexture = assetManager.getAtlas().findRegion("color-0");
    fingerTexture = assetManager.getAtlas().findRegion("finger");
    alertTexture = assetManager.getAtlas().findRegion("alert");
    socketTexture = assetManager.getAtlas().findRegion("socket");
    tutorialFingerTexture = assetManager.getAtlas().findRegion("tutorial-finger");

    prepareAssets(assetManager);
  }

  private void prepareAssets(AssetManager assetManager) {
    TextureAtlas atlas = assetManager.getAtlas();
    
    for (int i = 0; i < 2; i++) {
      lineTextures[i] = atlas.findRegion("line-" + i);
    }
    for (int i = 0; i < 6; i++) {
      pipeTextures[i] = atlas.findRegion("pipe-" + i);
    }
    for (int i = 0; i < 10; i++) {
      lightTextures[i] = atlas.findRegion("light-" + i);
    }
    for (int i = 0; i < 5; i++) {
      glowTextures[i] = atlas.findRegion("glow-" + i);
    }
    for (int i = 0; i < 20; i++) {
      numberTextures[i] = atlas.findRegion("number-" + i);
    }

    backgroundTexture = assetManager.getAtlas().findRegion("background");
  }

  public void updateLayout() {
    gridX = gridLayout.getGridX();
    gridY = gridLayout.getGridY();
    fieldSize = gridLayout.getFieldSize();
  }

  public GridLayout getGridLayout() {
    return gridLayout;
  }

  public void render() {
    // The projection is reset each frame so camera changes take effect.
    batch.setProjectionMatrix(camera.combined);
    batch.begin();
    renderBackground();
    // The background is drawn before the offset so it stays still while the grid shifts.
    applyOffset();
    renderFields();
    renderFinger();
    renderLines();
    renderObjects();
    renderTutorialFinger();
    revertOffset();
    batch.end();
  }

  private void revertOffset() {
    if (xOffset != 0) {
      batch.setTransformMatrix(oldBatchTransform);
    }
  }

  private void applyOffset() {
    if (xOffset != 0) {
      oldBatchTransform.set(batch.getTransformMatrix());
      // Matrix4.set(Matrix3) expands the 2D translation into the batch's 4x4 transform; only x is
      // shifted.
      localTransform.setToTranslation(xOffset, 0);
      batchTransform.set(localTransform);
      batch.setTransformMatrix(batchTransform);
    }
  }

  private void renderBackground() {
    batch.draw(backgroundTexture, 0, 0, 480, 800);
  }

  private void renderFields() {
    final Grid grid = game.getGrid();

    int w = grid.getWidth();
    int h = grid.getHeight();

    float s = 0;
    if (game.isStateFinishing()) {
      // s is 1 for the first 20 finishing frames, then falls by 1/60 per frame, e.g. frame 50
      // gives 0.5 and frame 80 gives 0; the finished state fixes it at 1.
      s = (60 - Math.max(game.getStateFramesCounter().get() - 20, 0)) / 60f;
    }
    if (game.isStateFinished()) {
      s = 1;
    }
    // Grid-line alpha runs from 0.5 at s = 0 down to 0.3 at s = 1.
    batch.setColor(1, 1, 1, 0.5f - 0.2f * s);
    float xp = gridX;
    // Draws h+1 horizontal and w+1 vertical lines, each 2 units thick and centred on the cell
    // border by the -1 shift.
    for (int y = 0; y <= h; y++) {
      float yp = gridY + y * fieldSize;
      batch.draw(fieldTexture, xp, yp - 1, fieldSize * w, 2);
    }
    for (int x = 0; x <= w; x++) {
      xp = gridX + x * fieldSize;
      batch.draw(fieldTexture, xp - 1, gridY, 2, fieldSize * h);
    }
    batch.setColor(1, 1, 1, 1);
  }

  private void renderObjects() {
    final Grid grid = game.getGrid();

    int w = grid.getWidth();
    int h = grid.getHeight();

    float xp;
    float yp;

    float glowPower = 0;
    if (game.isStateFinishing()) {
      glowPower = (60 - Math.max(game.getStateFramesCounter().get() - 20, 0)) / 60f;
    }
    if (game.isStateFinished()) {
      glowPower = 1;
    }
    // Uses the same fade as the grid lines: at glowPower 1 the glow is fully opaque and three
    // cells wide, and at 0 it has 0.3 alpha and is two cells wide.
    float glowAlpha = 0.3f + 0.7f * glowPower;
    float glowSize = fieldSize * (2f + 1f * glowPower);

    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        xp = gridX + x * fieldSize;
        yp = gridY + y * fieldSize;
        // The glow origin is shifted so the oversized glow stays centred on the cell.
        float xpg = fieldSize / 2 + xp - glowSize / 2;
        float ypg = fieldSize / 2 + yp - glowSize / 2;
        Field f = grid.getField(x, y);
        FieldType t = f.getFieldType();

        if (t == FieldType.SOCKET) {
          batch.draw(socketTexture, xp, yp, fieldSize, fieldSize);
        } else if (t == FieldType.LIGHT) {
          // Both indices pick one of five colours by lightNumber % 5; for a powered light, lidx
          // moves into the second five textures (5–9).
          int lidx = f.getLightNumber() % 5;
          int gidx = f.getLightNumber() % 5;
          if (f.isPowered()) {
            lidx += 5;
          }
          if (f.isPowered()) {
            batch.setColor(1, 1, 1, glowAlpha);
            batch.draw(glowTextures[gidx], xpg, ypg, glowSize, glowSize);
          }
          batch.setColor(1, 1, 1, 1);
          batch.draw(lightTextures[lidx], xp, yp, fieldSize, fieldSize);
        } else {
          if (f.getBlinkFrame() > 0) {
            // The alert fades with blinkFrame, e.g. 60 gives 0.6 × 60/120 = 0.3, and 120 or more
            // gives 0.
            float alpha = 0.6f * (120 - Math.min(f.getBlinkFrame(), 120)) / 120f;
            batch.setColor(1, 1, 1, alpha);
            batch.draw(alertTexture, xp + fieldSize / 4, yp + fieldSize / 4, fieldSize / 2, fieldSize / 2);
          } else {
            // Plain fields without an alert draw nothing here; their pipes come from renderLines.
            continue;
          }
        }

        if (t == FieldType.LIGHT && !f.isLightNumberHidden()) {
          // Number textures are indexed from 0, so light numbers 1–20 map to indices 0–19.
          batch.draw(numberTextures[f.getLightNumber() - 1], xp, yp, fieldSize, fieldSize);
        }

        batch.setColor(1, 1, 1, 1);
      }
    }
  }

  private void renderLines() {
    final Grid grid = game.getGrid();

    int w = grid.getWidth();
    int h = grid.getHeight();

    float lineWidth = fieldSize * 0.1f;
    // Each segment runs 0.55 of a cell inward from a cell edge and passes the centre by 0.05, so
    // opposite segments overlap; e.g. fieldSize 60 gives a 6 by 33 bar.
    float lineLength = fieldSize * 0.55f;

    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        float xp = gridX + x * fieldSize;
        float yp = gridY + y * fieldSize;

        Field f = grid.getField(x, y);
        // Texture 0 marks a powered field and texture 1 an unpowered one.
        TextureRegion t = lineTextures[f.isPowered() ? 0 : 1];

        if (f.connectsTop()) {
          batch.draw(t, fieldSize / 2 + xp - lineWidth / 2, fieldSize + yp - lineLength, lineWidth, lineLength);
        }
        if (f.connectsRight()) {
          batch.draw(t, fieldSize + xp - lineLength, fieldSize / 2 + yp - lineWidth / 2, lineLength, lineWidth);
        }
        if (f.connectsBottom()) {
          batch.draw(t, fieldSize / 2 + xp - lineWidth / 2, yp, lineWidth, lineLength);
        }
        if (f.connectsLeft()) {
          batch.draw(t, xp, fieldSize / 2 + yp - lineWidth / 2, lineLength, lineWidth);
        }
      }
    }
  }

  public void setXOffset(float offset) {
    xOffset = offset;
  }

  public void dispose() {
    batch.dispose();
  }

  private void renderFinger() {
    if (game.isPointed() && game.isStatePlaying()) {
      // Finger coordinates are relative to the grid origin, and the 160-unit image is centred on
      // them.
      float x = gridX + game.getFingerX() - 80;
      float y = gridY + game.getFingerY() - 80;
      batch.draw(fingerTexture, x, y, 160, 160);
    }
  }

  private void renderTutorialFinger() {
    if (game.isTutorialFinger()) {
      // Tutorial coordinates are used as given, with no grid origin added; subtracting a quarter
      // of the width and the full height positions the image relative to the point.
      float x = game.getTutorialFingerX() - tutorialFingerTexture.getRegionWidth()/4;
      float y = game.getTutorialFingerY() - tutorialFingerTexture.getRegionHeight();
      batch.setColor(1, 1, 1, 0.3f);
      batch.draw(tutorialFingerTexture, x, y);
      batch.setColor(1, 1, 1, 1f);
    }
  }
}
