/*
 * Loads atlases, textures and sounds on demand through one libGDX AssetManager and returns the
 * instances that manager holds. Each getter turns a name into a path and asks whether the manager
 * already holds it. If not, it queues the path and blocks in finishLoading, so the first request
 * pays for the load and later ones are lookups. Atlas and texture paths come from buildPath, using
 * the first entry of a folder list and of an extension list. Sound names are appended to "sounds/"
 * as given, extension included. dispose releases everything the manager loaded.
 */
package com.zentafen.three.game.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public final class AssetLoader implements Disposable {
    /**
     * Scratch buffer for buildPath, cleared at the start of each call; the String it returns is a
     * separate object, so a later call leaves earlier results unchanged.
     */
    public StringBuilder pathBuilder = new StringBuilder();
    public Array<String> textureFolders;
    private Array<String> pngExtensions;
    private Array<String> soundFolders;
    private Array<String> soundExtensions;
    private Array<String> musicFolders;
    private Array<String> musicExtensions;
    private Array<String> atlasFolders;
    private Array<String> atlasExtensions;
    private Array<String> i18nFolders;
    AssetManager assetManager;

    private AssetLoader(FileHandleResolver resolver) {
        this.textureFolders = new Array(new String[]{"textures"});
        this.pngExtensions = new Array(new String[]{"png"});
        this.soundFolders = new Array(new String[]{"sounds"});
        this.soundExtensions = new Array(new String[]{"mp3", "ogg"});
        this.musicFolders = new Array(new String[]{"music"});
        this.musicExtensions = new Array(new String[]{"mp3", "ogg"});
        this.atlasFolders = new Array(new String[]{"atlases"});
        this.atlasExtensions = new Array(new String[]{"atlas"});
        this.i18nFolders = new Array(new String[]{"i18n"});
        // Every path handed to the manager is turned into a file through this resolver.
        this.assetManager = new AssetManager(resolver);
    }

    public AssetLoader() {
        // Paths resolve as internal files, relative to the packaged assets.
        this(new com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver());
    }

    public final TextureAtlas loadAtlas(String name) {
        // For the name "fonts" this yields "atlases/fonts.atlas".
        String atlasPath = this.buildPath(this.atlasFolders.get(0), name, this.atlasExtensions.get(0));
        if (atlasPath == null) {
            return null;
        } else {
            if (!this.assetManager.isLoaded(atlasPath, TextureAtlas.class)) {
                this.assetManager.load(atlasPath, TextureAtlas.class);
                // finishLoading returns only after every queued asset has loaded, so the get below
                // finds this one.
                this.assetManager.finishLoading();
            }

            return this.assetManager.get(atlasPath, TextureAtlas.class);
        }
    }

    public final TextureAtlas.AtlasRegion getAtlasRegion(String atlasName, String regionName) {
        TextureAtlas atlas = this.loadAtlas(atlasName);
        // findRegion yields null when the atlas has no region of that name.
        return atlas == null ? null : atlas.findRegion(regionName);
    }

    public final Texture getTexture(String textureName) {
        // For example, "gem" becomes "textures/gem.png".
        String texturePath = this.buildPath(this.textureFolders.get(0), textureName, this.pngExtensions.get(0));
        return this.loadTexture(texturePath);
    }

    public final Texture loadTexture(String path) {
        if (path == null) {
            return null;
        } else {
            if (!this.assetManager.isLoaded(path, Texture.class)) {
                this.assetManager.load(path, Texture.class);
                this.assetManager.finishLoading();
            }

            return this.assetManager.get(path, Texture.class);
        }
    }

    public final Sound getSound(String soundName) {
        // The name must carry its extension: "flip.ogg" becomes "sounds/flip.ogg".
        String path = "sounds/" + soundName;
        if (path == null) {
            return null;
        } else {
            if (!this.assetManager.isLoaded(path, Sound.class)) {
                this.assetManager.load(path, Sound.class);
                this.assetManager.finishLoading();
            }

            return this.assetManager.get(path, Sound.class);
        }
    }

    @Override
    public final void dispose() {
        this.assetManager.dispose();
    }

    private String buildPath(String folder, String fileName, String extension) {
        this.pathBuilder.setLength(0);
        // Joins folder, slash, name, dot and extension: "textures", "gem" and "png" give
        // "textures/gem.png".
        return this.pathBuilder.append(folder).append("/").append(fileName).append(".").append(extension).toString();
    }
}
