/*
 * Keeps a table from integer sound ids to file names under "sounds/", loads each listed file into
 * a Sound cache, and plays cached sounds on one background thread. playSound checks the
 * isSoundEnabled flag of ensureProgress() and a cooldown counter for the id, then raises the
 * counter and queues playback. updateCooldowns takes frame time and lowers every positive counter
 * by one once more than 0.15 s has built up, which limits how often one id can sound. loadSounds
 * must run before playSound or reloadBonusSound, because both read soundCache, which loadSounds
 * creates.
 */
package com.zentafen.three.game.assets;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.IntMap;
import com.zentafen.three.game.MatchThreeGame;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SoundManager {
    private static final IntMap<String> soundFiles;
    private static IntMap<Sound> soundCache;
    private static final int[] cooldowns;
    private static final ExecutorService executor;
    private static float elapsed;

    public static void loadSounds() {
        // Ids 16 and 17 name the same file, so the manager loads that path once and both cache
        // entries hold the same Sound, while their cooldowns stay separate.
        soundFiles.put(16, "button1.mp3");
        soundFiles.put(17, "button1.mp3");
        soundFiles.put(18, "locked.mp3");
        soundFiles.put(35, "level_complete.mp3");
        soundFiles.put(40, "shuffle.mp3");
        soundFiles.put(42, "flip.ogg");
        soundFiles.put(43, "warning.mp3");
        soundFiles.put(44, "bonus.mp3");
        soundFiles.put(45, "object_fell.mp3");
        soundFiles.put(48, "match_3.mp3");
        soundFiles.put(49, "match_more.ogg");
        soundFiles.put(52, "add_hyper.mp3");
        soundFiles.put(53, "effect_lightning.ogg");
        soundFiles.put(54, "effect_flame.mp3");
        soundFiles.put(55, "effect_hyper.mp3");
        soundFiles.put(56, "effect_cracker.mp3");
        soundFiles.put(57, "effect_clock.mp3");
        soundFiles.put(58, "wrong_move.mp3");
        soundFiles.put(59, "purchase.mp3");
        soundFiles.put(72, "chain_break.ogg");
        soundFiles.put(73, "ice_break.mp3");
        soundFiles.put(74, "ice_freeze.mp3");
        soundFiles.put(75, "box_break.ogg");
        soundFiles.put(76, "chest_break.ogg");
        soundFiles.put(77, "affected_break.ogg");
        soundFiles.put(81, "collect_object.ogg");
        soundFiles.put(82, "collect_diamond.ogg");
        soundFiles.put(83, "shell_open.ogg");
        soundFiles.put(84, "shell_broke.ogg");
        soundFiles.put(78, "barrel_break.mp3");
        soundFiles.put(79, "barrels_cont_break.mp3");
        soundFiles.put(80, "book_fall.mp3");
        soundFiles.put(100, "star_achieved_1.mp3");
        soundFiles.put(101, "star_achieved_2.mp3");
        soundFiles.put(102, "star_achieved_3.mp3");
        // The cache is created here, so each call of loadSounds starts from an empty one.
        soundCache = new IntMap(103, 0.99F);
        Iterator iterator = soundFiles.entries().iterator();

        while(iterator.hasNext()) {
            IntMap.Entry entry = (IntMap.Entry)iterator.next();
            // getSound prefixes "sounds/", so "flip.ogg" loads "sounds/flip.ogg", blocking until
            // the load finishes.
            soundCache.put(entry.key, MatchThreeGame.getAssets().getSound((String)entry.value));
        }

    }

    public static void reloadBonusSound() {
        // Runs on the game thread, which reads soundCache and loads assets, so the reload never
        // races playSound or another load.
        com.badlogic.gdx.Gdx.app.postRunnable(SoundManager::reloadSound);
    }

    // Unloads the sound with id 44 and loads it again into the cache.
    private static void reloadSound() {
        AssetLoader assetLoader = MatchThreeGame.getAssets();
        String oldSoundPath = "sounds/" + soundFiles.get(44);
        // Unloading first makes getSound's isLoaded check fail, so the file is read again instead
        // of returning the instance already held.
        if (oldSoundPath != null && assetLoader.assetManager.isLoaded(oldSoundPath, Sound.class)) {
            assetLoader.assetManager.unload(oldSoundPath);
        }

        soundCache.put(44, MatchThreeGame.getAssets().getSound(soundFiles.get(44)));
    }

    public static void updateCooldowns(float deltaTime) {
        elapsed += deltaTime;
        // Time beyond 0.15 s is dropped when elapsed resets, so each call gives at most one tick.
        if (elapsed > 0.15F) {
            elapsed = 0.0F;

            for(int i = 0; i < cooldowns.length; ++i) {
                if (cooldowns[i] > 0) {
                    --cooldowns[i];
                }
            }

        }
    }

    public static synchronized void playSound(int id) {
        // An id outside 0..102 throws from the cooldowns array; an id with no cache entry gets
        // null and plays nothing.
        if (MatchThreeGame.getInstance().ensureProgress().isSoundEnabled() && cooldowns[id] <= 0) {
            Sound soundEntry = soundCache.get(id);
            if (soundEntry != null) {
                // Example: playing 48 sets its counter to 1, and further calls for 48 are skipped
                // until the next tick of updateCooldowns lowers it back to 0.
                ++cooldowns[id];
                // Playback runs on the executor thread in submission order, so playSound returns
                // without waiting for it.
                executor.execute(() -> {
                    playAsync(soundEntry);
                });
            }

        }
    }

    private static void playAsync(Sound soundEntry) {
        soundEntry.play();
    }

    static {
        soundFiles = new IntMap(103, 0.99F);
        // One counter for each id from 0 to 102.
        cooldowns = new int[103];
        // A daemon thread, so that playback never keeps the program running after the game exits.
        executor = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "sounds");
            thread.setDaemon(true);
            return thread;
        });
        elapsed = 0.0F;
    }
}
