package com.cylaza.game.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ShareHelper {
    public static final String shareImageAction = "com.cylaza.kxmmdzz.SHARE_IMAGE";
    public static final String shareResultAction = "com.cylaza.kxmmdzz.SHARE_RESULT";
    // The medal images for golds 1 to 3, and where each goes: x, and y from the bottom edge.
    public static final String[] levelImages = {"level1", "level2", "level3"};
    public static final int[][] levelImagePositions = {{80, 600}, {80, 600}, {80, 600}};

    public static TextureRegion getImage(String name) {
        return new TextureRegion(new Texture(Gdx.files.internal("share/" + name + ".png")));
    }

    /**
     * Copies the region's pixels from its texture's data, since a texture's pixels live on the
     * GPU once it is loaded.
     */
    public static void drawImage(Pixmap target, TextureRegion region, int x, int y) {
        TextureData data = region.getTexture().getTextureData();
        if (!data.isPrepared()) {
            data.prepare();
        }
        Pixmap pixmap = data.consumePixmap();
        target.drawPixmap(pixmap, x, y, region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight());
        if (data.disposePixmap()) {
            pixmap.dispose();
        }
    }
}
