/*
 * Stand-in for androidx.emoji's EmojiCompat, which no registry here serves. It keeps the members
 * that the app calls: init runs the configured callbacks, hasEmojiGlyph tells an emoji sequence
 * from other text by its code points, and process hands the text on for the system font.
 */
package androidx.emoji.text;

import java.util.ArrayList;
import java.util.List;

public class EmojiCompat {

    private static EmojiCompat instance;

    private EmojiCompat() {
    }

    public static EmojiCompat init(Config config) {
        instance = new EmojiCompat();
        for (InitCallback callback : config.initCallbacks) {
            callback.onInitialized();
        }
        return instance;
    }

    public static EmojiCompat get() {
        return instance;
    }

    /**
     * True when every code point is a pictograph, a joiner or a variation selector, and at least
     * one is a pictograph.
     */
    public boolean hasEmojiGlyph(CharSequence sequence) {
        boolean pictograph = false;
        for (int codePoint : sequence.codePoints().toArray()) {
            if (codePoint >= 0x1F000 || (codePoint >= 0x2300 && codePoint <= 0x27BF)) {
                pictograph = true;
            } else if (codePoint != 0x200D && codePoint != 0xFE0F) {
                return false;
            }
        }
        return pictograph;
    }

    public CharSequence process(CharSequence charSequence) {
        return charSequence;
    }

    public abstract static class Config {
        private final List<InitCallback> initCallbacks = new ArrayList<>();

        public Config setReplaceAll(boolean replaceAll) {
            return this;
        }

        public Config registerInitCallback(InitCallback initCallback) {
            initCallbacks.add(initCallback);
            return this;
        }
    }

    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }
}
